package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class InformationReadBody implements Serializable {
}
