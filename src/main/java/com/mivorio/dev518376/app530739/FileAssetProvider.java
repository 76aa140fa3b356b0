/*
 * Serves files bundled in the app's assets through a read-only content provider, reporting every
 * one as a JPEG image. The URI path, less its leading slash, is used as the asset path by both
 * open methods and by query. The open methods hand back an AssetManager descriptor. The query
 * method returns a one-row cursor with name, size when known, type and data. Insert, update and
 * delete change nothing. onCreate must run first, since it sets the AssetManager that every open
 * and query call reads.
 */
package com.mivorio.dev518376.app530739;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.IOException;

public class FileAssetProvider
    extends
        android.content.ContentProvider
{
    /**
     * Null until onCreate runs.
     */
    private AssetManager assetManager;

    /**
     * Formats the URI into a localized string resource fetched through the application instance,
     * for use in FileNotFoundException.
     */
    private static String buildOpenErrorMessage (final android.net.Uri uri)
    {
        return MivorioApplication.getInstance().getString (R.string.unable_to_open_file, uri);
    }

    /**
     * Deletes and updates report zero rows, and insert returns null.
     */
    @Override
    public int delete (final android.net.Uri uri, final String selection, final String[] selectionArgs)
    {
        return 0;
    }

    /**
     * The same type is given for any URI, whatever asset it names.
     */
    @Override
    public String getType (final android.net.Uri uri)
    {
        return "image/jpeg";
    }


    @Override
    public android.net.Uri insert (final android.net.Uri uri, final android.content.ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate ()
    {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public android.content.res.AssetFileDescriptor openAssetFile (final android.net.Uri uri, final String mode) throws java.io.FileNotFoundException
    {
        final String path = uri.getPath().substring (1);
        if (path == null) {
            throw new java.io.FileNotFoundException (buildOpenErrorMessage (uri));
        }
        try {
            // Any IOException from openFd, such as for a missing asset, is rethrown as
            // FileNotFoundException, the only checked exception this method declares.
            return assetManager.openFd (path);
        } catch (final java.io.IOException ioe) {
            throw new java.io.FileNotFoundException (buildOpenErrorMessage (uri));
        }
    }

    /**
     * Returns no descriptor; reads in this provider go through the asset-file methods instead.
     */
    @Override
    public android.os.ParcelFileDescriptor openFile (final android.net.Uri uri, final String mode)
    {
        return null;
    }

    @Override
    public android.content.res.AssetFileDescriptor openTypedAssetFile (final android.net.Uri uri, final String mimeTypeFilter, final android.os.Bundle opts) throws java.io.FileNotFoundException
    {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        final String path = uri.getPath().substring (1);
        if (path == null) {
            throw new java.io.FileNotFoundException (buildOpenErrorMessage (uri));
        }
        try {
            return assetManager.openFd (path);
        } catch (final java.io.IOException ioe) {
            throw new java.io.FileNotFoundException (buildOpenErrorMessage (uri));
        }
    }

    @Override
    public android.database.Cursor query (final android.net.Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder)
    {
        // Projection, selection and sort order are ignored; the cursor always holds exactly one
        // row.
        final String path = uri.getPath().substring (1);

        // get the asset size
        long size = 0;
        if (path != null) {
            try {
                // Opened only to read its length, then closed; any failure leaves size at 0.
                final AssetFileDescriptor assetFileDescriptor = assetManager.openFd (path);
                if (assetFileDescriptor != null) {
                    size = assetFileDescriptor.getLength();
                    try {
                        assetFileDescriptor.close();
                    } catch (final IOException ioe) {
                        // Ignore
                    }
                }
            } catch (final java.io.IOException ioe) {
                // Ignore
            }
        }

        // build the cursor
        final String [] columns = size == 0
                                ? new String [] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }
                                : new String [] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        // A size of 0 is treated as unknown, so the SIZE column is left out; e.g. a 2048-byte
        // img/a.jpg yields a.jpg, 2048, image/jpeg, a.jpg.
        final MatrixCursor matrixCursor = new MatrixCursor (columns);
        matrixCursor.addRow ((size == 0)
                             ? new Object [] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() }
                             : new Object [] { uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment() });
        return matrixCursor;
    }

    @Override
    public int update (final android.net.Uri uri, final android.content.ContentValues values, final String selection, final String[] selectionArgs)
    {
        return 0;
    }
}
