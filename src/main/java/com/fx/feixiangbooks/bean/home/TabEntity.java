package com.fx.feixiangbooks.bean.home;

import java.io.Serializable;

public class TabEntity implements Serializable {
}
