/*
 * Declares an empty body type used by ReCreateAlbumResponse. It holds no fields.
 */
package com.fx.feixiangbooks.bean.record;

public class ReCreateAlbumBody {
}
