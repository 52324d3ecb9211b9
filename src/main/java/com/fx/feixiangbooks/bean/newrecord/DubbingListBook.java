package com.fx.feixiangbooks.bean.newrecord;

import java.io.Serializable;

public class DubbingListBook implements Serializable {
}
