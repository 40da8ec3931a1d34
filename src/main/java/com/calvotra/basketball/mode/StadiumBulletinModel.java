/*
 * Parse row of a stadium bulletin: the constants name its columns, and the getters return the
 * title and content strings.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;

// db: {'objectId', 'stadium', 'title', 'content'}

@ParseClassName("StadiumBulletinModel")
public class StadiumBulletinModel extends ParseObject {
    /**
     * No accessor here reads this column; queries can still filter on it by key.
     */
    public static final String stadium = "stadium";                         // StadiumModelInfo
    public static final String title = "title";
    public static final String content = "content";

    public String getTitle() {
        return getString(StadiumBulletinModel.title);
    }

    public String getContent() {
        return getString(StadiumBulletinModel.content);
    }
}
