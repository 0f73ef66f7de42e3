/*
 * Adds nothing to the support library FileProvider it extends.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
