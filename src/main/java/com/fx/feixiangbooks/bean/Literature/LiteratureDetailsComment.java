package com.fx.feixiangbooks.bean.Literature;

import com.fx.feixiangbooks.bean.draw.ReviewList;

/**
 * 文学详情的点评，字段同 ReviewList
 */
public class LiteratureDetailsComment extends ReviewList {
}
