/*
 * Abstract ContentProvider base whose only state is a per-thread Boolean, created empty so each
 * thread starts with null.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction;

    public SQLiteContentProvider() {
        this.inTransaction = new ThreadLocal<Boolean>();
    }
}
