/*
 * Serves only the files dir under a fixed files segment, where the support library builds its
 * roots from the provider's paths meta-data.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for the support library's FileProvider: it serves the files under the app's files dir
 * as content://authority/files/path URIs, read-only.
 */
public class FileProvider extends ContentProvider
{
	private static final String ROOT = "files";

	public static Uri getUriForFile(Context context, String authority, File file)
	{
		try
		{
			String root = context.getFilesDir().getCanonicalPath();
			String path = file.getCanonicalPath();
			if (!path.startsWith(root + File.separator))
				throw new IllegalArgumentException("Not under the files dir: " + path);
			return new Uri.Builder().scheme("content").authority(authority)
					.path(ROOT + path.substring(root.length())).build();
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private File fileFor(Uri uri) throws FileNotFoundException
	{
		String path = uri.getPath();
		try
		{
			File root = getContext().getFilesDir().getCanonicalFile();
			if (path != null && path.startsWith("/" + ROOT + "/"))
			{
				File file = new File(root, path.substring(ROOT.length() + 2)).getCanonicalFile();
				if (file.getPath().startsWith(root.getPath() + File.separator))
					return file;
			}
		}
		catch (IOException e)
		{
			// answered below
		}
		throw new FileNotFoundException("No file for " + uri);
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		File file;
		try
		{
			file = fileFor(uri);
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
		// Ignores the projection and always gives both columns, where the support library returns
		// only the columns asked for.
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		cursor.addRow(new Object[] { file.getName(), file.length() });
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		String path = uri.getPath();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1));
		return type != null ? type : "application/octet-stream";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		throw new UnsupportedOperationException("read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// Throws, where the support library's delete removes the file.
		throw new UnsupportedOperationException("read-only");
	}
}
