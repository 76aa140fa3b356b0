package android.support.v4.content;

/**
 * Stand-in for the support library's LocalBroadcastManager, which the code names only as a
 * field's type.
 */
public class LocalBroadcastManager
{
}
