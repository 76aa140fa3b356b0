/*
 * Subclasses the support library FileProvider unchanged, inheriting all of its behaviour.
 */
package com.mivorio.dev518376.app530739;

public class FileProviderWrapper
    extends
        android.support.v4.content.FileProvider
{
}
