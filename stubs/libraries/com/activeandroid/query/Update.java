// Stand-in for ActiveAndroid's Update: sets columns of a Model table, with an optional where clause.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Update {
    private final Class<? extends Model> mType;
    private String mSet;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<>();

    public Update(Class<? extends Model> type) {
        mType = type;
    }

    /**
     * set() returns this Update here, while ActiveAndroid's set() returns a separate Set object.
     */
    public Update set(String set, Object... args) {
        mSet = set;
        mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public Update where(String where, Object... args) {
        mWhere = where;
        mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().execSQL("UPDATE " + Model.tableName(mType) + " SET " + mSet
                + (mWhere != null ? " WHERE " + mWhere : ""), mArgs.toArray());
    }
}
