/*
 * Holds a detail reply whose data rows each carry id, book_id, name and content, all as strings.
 */
package com.zalletec.buddhism.models;

import java.util.List;

/**
 * data:[ {id:"1",book_id:"1"
 *         ,name:"清净业真言",content:"唵 引 希唎唵 哩耶 哩耶 希哩合 吽" }
 * ],status:0
 */

public class ScripturesDetail extends BaseModel {
    private List<Row> data;

    public List<Row> getData() {
        return data;
    }

    /**
     * Non-static inner class, bound to its enclosing ScripturesDetail.
     */
    public class Row {
        private String id, book_id, name, content;

        public String getId() {
            return id;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        /**
         * Includes the full content, so the output grows with the length of the text.
         */
        @Override
        public String toString() {
            return "Row{" +
                    "id='" + id + '\'' +
                    ", book_id='" + book_id + '\'' +
                    ", name='" + name + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

}
