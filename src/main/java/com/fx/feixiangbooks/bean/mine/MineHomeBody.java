package com.fx.feixiangbooks.bean.mine;

import java.io.Serializable;

public class MineHomeBody implements Serializable {
}
