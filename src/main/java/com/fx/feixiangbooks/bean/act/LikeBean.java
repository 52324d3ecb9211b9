package com.fx.feixiangbooks.bean.act;

import java.io.Serializable;

public class LikeBean implements Serializable {
}
