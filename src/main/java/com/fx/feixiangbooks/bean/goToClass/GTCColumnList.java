package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCColumnList implements Serializable {
}
