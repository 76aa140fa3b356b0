/*
 * create and show give a framework AlertDialog, where the support library's Builder gives its own
 * AlertDialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog: its Builder is the framework AlertDialog.Builder,
 * with the calls that the code chains before keeping the builder returning this type.
 */
public class AlertDialog
{
	public static class Builder extends android.app.AlertDialog.Builder
	{
		public Builder(Context context)
		{
			super(context);
		}

		@Override
		public Builder setMessage(CharSequence message)
		{
			super.setMessage(message);
			return this;
		}

		@Override
		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
		{
			super.setPositiveButton(textId, listener);
			return this;
		}

		@Override
		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
		{
			super.setNegativeButton(textId, listener);
			return this;
		}
	}
}
