package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCworkplayRecommend implements Serializable {
}
