package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//大家都在看
public class GTCGetHomeIndexCommentList implements Serializable {

}
