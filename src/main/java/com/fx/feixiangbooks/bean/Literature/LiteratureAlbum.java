package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;

public class LiteratureAlbum implements Serializable {
}
