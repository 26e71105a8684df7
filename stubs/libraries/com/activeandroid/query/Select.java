// Stand-in for ActiveAndroid's Select: reads the rows of a Model table, with an optional where clause and order.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.List;

public class Select {
    private Class<? extends Model> mType;
    private String mWhere;
    private Object[] mArgs = new Object[0];
    private String mOrderBy;

    public Select all() {
        return this;
    }

    /**
     * from() returns this Select here, while ActiveAndroid's from() returns a separate From object
     * that carries where, orderBy and execute.
     */
    public Select from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    public Select where(String where, Object... args) {
        mWhere = where;
        mArgs = args;
        return this;
    }

    public Select orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query("");
    }

    public <T extends Model> T executeSingle() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T extends Model> List<T> query(String limit) {
        String[] args = new String[mArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(mArgs[i]);
        }
        String sql = "SELECT * FROM " + Model.tableName(mType) + (mWhere != null ? " WHERE " + mWhere : "")
                + (mOrderBy != null ? " ORDER BY " + mOrderBy : "") + limit;
        return Model.load(mType, ActiveAndroid.getDatabase().rawQuery(sql, args));
    }
}
