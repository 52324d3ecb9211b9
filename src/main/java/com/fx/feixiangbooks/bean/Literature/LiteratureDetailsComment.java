package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;

public class LiteratureDetailsComment implements Serializable {
}
