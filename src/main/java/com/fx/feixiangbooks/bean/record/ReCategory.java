package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;

public class ReCategory implements Serializable {
}
