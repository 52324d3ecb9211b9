package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCSelectedInfoList implements Serializable {
}
