package android.support.v7.app.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert-dialog builder, over the framework AlertDialog.Builder:
 * a(String) title, b(String) message, a/b(String, listener) positive/negative buttons, a/b(listener)
 * the same with the platform's OK/Cancel words, d() creates the dialog; a.s is the cancel listener.
 */
public class a_2
{
	public static class Params
	{
		public DialogInterface.OnCancelListener s;
	}

	public final Params a = new Params();
	private final AlertDialog.Builder builder;

	public a_2(Context context)
	{
		builder = new AlertDialog.Builder(context);
	}

	public a_2 a(String title)
	{
		builder.setTitle(title);
		return this;
	}

	public a_2 b(String message)
	{
		builder.setMessage(message);
		return this;
	}

	public a_2 a(String text, DialogInterface.OnClickListener listener)
	{
		builder.setPositiveButton(text, listener);
		return this;
	}

	public a_2 b(String text, DialogInterface.OnClickListener listener)
	{
		builder.setNegativeButton(text, listener);
		return this;
	}

	public a_2 a(DialogInterface.OnClickListener listener)
	{
		builder.setPositiveButton(android.R.string.ok, listener);
		return this;
	}

	public a_2 b(DialogInterface.OnClickListener listener)
	{
		builder.setNegativeButton(android.R.string.cancel, listener);
		return this;
	}

	public AlertDialog d()
	{
		builder.setOnCancelListener(a.s);
		return builder.create();
	}
}
