/*
 * Shows photos bundled as assets in a swipeable pager, with a caption toggle and menu actions that
 * share a photo or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment per photo
 * entry and keeps weak references to the live fragments, so caption changes reach pages that
 * already exist. Sharing copies the asset into private storage and passes a content URI to other
 * apps. Setting wallpaper first asks for storage-write permission, exports the asset to public
 * Pictures and offers a "set as" chooser, with a direct WallpaperManager write as fallback. The
 * receiver that confirms wallpaper changes lives from onCreate to onDestroy.
 */
package com.mivorio.dev518376.app530739;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery73075_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

  /**
   * Swaps each of the two unpinned detail styles for its pinned counterpart. Any other style id
   * from the parent is returned unchanged.
   */
  @Override protected int getDetailOverridesResId() {
    int resId = super.getDetailOverridesResId();
    if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    }
    else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
      resId = R.style.DetailOverrides_PinnedNoImage;
    }
    return resId;
  }

  private static MivorioActivity.ParentNavigation parentChecker = new MivorioActivity.ParentNavigation();
  /**
   * Toasts only when this activity itself started a wallpaper write, as marked by
   * wallpaperPending. It then clears the flag, so a later wallpaper change made elsewhere stays
   * silent.
   */
  final class WallpaperChangedReceiver extends BroadcastReceiver {
    @Override public final void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }

  }

  /**
   * Pages come from three parallel string arrays indexed by position. Only the photo file array
   * sets the page count, so the title and caption arrays must be at least as long.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps a page position to the fragment last instantiated there. Weak references keep this map
     * from holding pages alive after the fragment manager drops them, so get() may return null.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // The key stays in the map; only its referent is cleared, so later lookups see null rather
      // than a destroyed fragment.
      WeakReference<Fragment> ref = fragmentRefs.get(position);
      if (ref != null) {
        ref.clear();
      }
    }

    @Override
    public final int getCount() {
      // The array is read from resources on every call, so the count always matches the photo file
      // array.
      return getResources().getStringArray(R.array.Gallery73075_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position) {
      Resources res = getResources();
      if (res != null) {
        String[] photos = res.getStringArray(R.array.Gallery73075_photo_files);
        String[] titles = res.getStringArray(R.array.Gallery73075_photo_titles);
        String[] captions = res.getStringArray(R.array.Gallery73075_photo_captions);
        if (photos != null && titles != null && captions != null) {
          // Asset paths are relative to the assets root, e.g. an entry "a.jpg" becomes
          // "Gallery73075/gallery_0/a.jpg"; photoPath builds the same form.
          String photoFile = "Gallery73075" + "/" + "gallery_0" + "/" + photos[position];
          // Each new page receives the current captionState, so pages created after a toggle start
          // with the right visibility.
          return PhotoViewerFragment.newInstance(photoFile, titles[position], captions[position],
            captionState, captionHelper);
        }
      }
      // Returned when resources or any of the arrays are unavailable.
      return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // Returns the fragment already attached at this position if there is one; otherwise the
      // superclass creates it through getItem.
      Object obj = super.instantiateItem(container, position);
      if (obj != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        if (ref != null) {
          ref.clear();
        }
        // Replaces any earlier reference, so the map always tracks the fragment the pager
        // currently uses at this position.
        fragmentRefs.put(position, new WeakReference<>(fragment));
      }
      return obj;
    }

  }


  int themeResId = -1;
  PhotoViewPager pager;
  PhotoPagerAdapter adapter;
  /**
   * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
   */
  private boolean restoreIndex = true;
  private boolean wallpaperAllowed = !IntentFactory.isWallpaperDisabled();
  private boolean shareAllowed = true;
  private boolean captionsDefault = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
  /**
   * Set just before a direct WallpaperManager write and read by WallpaperChangedReceiver; cleared
   * again if the write fails.
   */
  private boolean wallpaperPending = false;
  /**
   * One visibility for captions on all pages; it is saved and restored across recreation under
   * "CaptionState".
   */
  private boolean captionState = captionsDefault;
  private CaptionHelper captionHelper = null;
  /**
   * Returns null when sharing is off, the position has no photo, or the copy or URI step throws.
   */
  private Intent createShareIntent(int position) {
    Intent shareIntent = null;
    if (shareAllowed) {
      shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");
      String photoPath = photoPath(position);
      if (!"".equals(photoPath)) {
        // The extension keeps its dot, e.g. "a.jpg" gives ".jpg".
        String extension = photoPath.substring(photoPath.lastIndexOf("."));
        // Named by the current millisecond count, so each share writes a new file instead of
        // overwriting an earlier one.
        String fileName = System.currentTimeMillis() + extension;
        File newFile = new File(getFilesDir(), fileName);
        try {
          try (InputStream in = getAssets().open(photoPath);
               FileOutputStream out = new FileOutputStream(newFile)) {
            int count;
            byte[] buf = new byte[1024];
            // Copies in 1 KB chunks until read reports no more bytes.
            while ((count = in.read(buf, 0, buf.length)) > 0) {
              out.write(buf, 0, count);
            }
          }

          Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                  getPackageName() + ".provider", newFile);
          // The read grant lets the receiving app open the file even though it lives in this app's
          // private files directory.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        catch (Exception e) {
          // Any failure collapses to null, so callers just skip starting the share.
          shareIntent = null;
        }
      }
      else {
        shareIntent = null;
      }
    }
    return shareIntent;
  }

  /**
   * Wraps the share intent in a system chooser titled "share using"; a null share intent makes
   * this return null too.
   */
  private Intent createShareChooser(int position) {
    Intent shareChooser = null;
    if (shareAllowed) {
      Intent shareIntent = createShareIntent(position);
      if (shareIntent != null) {
        shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
      }
    }
    return shareChooser;
  }

  /**
   * Returns an empty string for an out-of-range position or an empty array entry. Callers test for
   * that before touching assets.
   */
  private String photoPath(int position) {
    String photoFile = "";
    String[] photoFiles = getResources().getStringArray(R.array.Gallery73075_photo_files);
    if (position >= 0 && position < photoFiles.length) {
      if (!"".equals(photoFiles[position])) {
        photoFile = "Gallery73075" + "/" + "gallery_0" + "/" + photoFiles[position];
      }
    }
    return photoFile;
  }

  private static String uniqueFilePath(String path, String prefix, String suffix) {
    String name = prefix + suffix;
    File checkFile = new File(path, name);
    int i = 0;
    while (checkFile.exists()) {
      name = prefix + ++i + suffix;
      checkFile = new File(path, name);
    }
    return "file://" + path + File.separator + name;
  }

  /**
   * Copies the asset through 8 KB buffered streams. Read, write and close errors are printed and
   * then rethrown to the caller.
   */
  private static void copyStream(AssetFileDescriptor afd, File outputFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      int count;
      byte[] buf = new byte[8192];
      in = new BufferedInputStream(afd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(outputFile));
      while ((count = in.read(buf)) != -1) {
        out.write(buf, 0, count);
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw ex;
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (IOException ex) {
        ex.printStackTrace();
        throw ex;
      }
    }
  }

  /**
   * Looks up the MediaStore image row whose DATA column equals the file's absolute path and builds
   * its content URI from _ID. With no row, it inserts one for an existing file. It returns null
   * when there is neither a row nor a file, and closes the cursor either way.
   */
  private static Uri findMediaUri(final Context context, final File imageFile) {
    Uri result = null;
    final String path = imageFile.getAbsolutePath();
    final Cursor cursor;
    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    String[] projection = new String[] { MediaStore.Images.Media._ID };
    String selection = MediaStore.Images.Media.DATA + "=? ";
    String[] selectionArgs = new String[] { path };
    String sortOrder = null;
    cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    if (cursor != null && cursor.moveToFirst()) {
      int idx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
      int id = cursor.getInt(idx);
      result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    } else if (imageFile.exists()) {
      final ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, path);
      result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    if (cursor != null) {
      cursor.close();
    }

    return result;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Only the caption toggle is saved here; the current page is restored by the pager itself.
      outState.putBoolean("CaptionState", captionState);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // The true default applies only when the bundle lacks the key.
      captionState = savedInstanceState.getBoolean("CaptionState", true);
    }

    super.onRestoreInstanceState(savedInstanceState);
  }

  /**
   * Silently ignores positions outside the adapter. instantiateItem is used to fetch the page's
   * fragment, which also refreshes fragmentRefs.
   */
  private void updateFragment(int position, boolean bShowCaption, boolean bAnimate) {
    if (position >= 0 && position < adapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
      if (fragment != null) {
        fragment.setCaptionVisible(bShowCaption, bAnimate);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override public void onStop() {
    super.onStop();
  }

  private void showConfirmDialog(String question, DialogInterface.OnClickListener listener) {
    // Both buttons share one listener, so the listener must check which button was pressed.
    new android.support.v7.app.AlertDialog.Builder(this).setMessage(question).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
  }

  /**
   * Request code 2 marks the wallpaper permission request; onRequestPermissionsResult matches it
   * to resume the action.
   */
  private int pendingRequestCode;
  private void requestSetAsWallpaper() {
    pendingRequestCode = 2;
    // Without permission, this either explains first or requests directly, then returns; the
    // wallpaper step continues in onRequestPermissionsResult once granted.
    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
      != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
        showConfirmDialog(getString(R.string.file_save_permission_request),
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              if (which == DialogInterface.BUTTON_POSITIVE)
                ActivityCompat.requestPermissions(Gallery73075_Content.this,
                  new String[] {WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
            }
        });
      }
      else {
        ActivityCompat.requestPermissions(this,
          new String[] {WRITE_EXTERNAL_STORAGE}, 2);
      }
      return;
    }
    // Permission is already held, so the current page is set at once.
    setAsWallpaper(pager.getCurrentItem());
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    switch (requestCode) {
      case 2:
        // Only one permission is requested, so the first result decides. A denial or cancelled
        // request does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setAsWallpaper(pager.getCurrentItem());
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  private Uri exportPhoto(int position, boolean isWallpaper) {
    Uri uri = null;
    File filePath = null;
    String photoPath = photoPath(position);
    if (!"".equals(photoPath)) {
      Uri assetUri = Uri.parse(photoPath);
      if (assetUri != null) {
        String fileName = assetUri.getLastPathSegment();
        String fileExt = fileName.substring(fileName.lastIndexOf("."));
        // Wallpaper exports are renamed and keep the original extension, e.g. "x.png" becomes
        // "wallpaper.png", then "wallpaper1.png" on a repeat.
        if (isWallpaper) {
          if (fileName != null && !"".equals(fileName)) {
            fileExt = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          } else {
            fileName = "wallpaper";
            fileExt = ".jpg";
          }
        } else if (fileName == null || "".equals(fileName)) {
          fileName = "image";
          fileExt = ".jpg";
        }
        File storageDir;
        // From API 8 the platform supplies the public Pictures directory; earlier builds compose
        // the same path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          storageDir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), File.separator + "Barcelona Wallpapers");
        } else {
          storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
            + File.separator + "Barcelona Wallpapers");
        }
        if (!storageDir.exists()) {
          storageDir.mkdirs();
        }
        String path = storageDir.getAbsolutePath();
        String uniqueFilePath = null;
        if (path != null) {
          uniqueFilePath = uniqueFilePath(path, fileName, fileExt);
        }
        uri = null;
        if (uniqueFilePath != null) {
          uri = Uri.parse(uniqueFilePath);
          if (uri != null) {
            filePath = new File(uri.getPath());
          }
        }

        if (filePath != null) {
          try {
            // AssetManager.openFd only opens assets stored uncompressed in the APK; otherwise it
            // throws IOException and the catch below runs.
            copyStream(getResources().getAssets().openFd(photoPath), filePath);
            Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(mediaIntent);
          }
          catch (IOException ex) {
            ex.printStackTrace();
            // A partial copy is removed, so no app is offered it.
            filePath.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    return uri;
  }

  /**
   * Exports the photo, resolves its MediaStore URI and offers an ACTION_ATTACH_DATA chooser so the
   * user picks a "set as" target. If no activity can take it, a fallback dialog is shown, or else
   * the asset is written straight to WallpaperManager.
   */
  private void setPhotoAs(int position) {
    if (wallpaperAllowed) {
      String photoPath = photoPath(position);
      if (!"".equals(photoPath)) {
        // wallpaperAllowed is true at this point, so the export always uses the "wallpaper" file
        // name.
        Uri photoUri = exportPhoto(position, wallpaperAllowed);

        Uri mediaUri = findMediaUri(this, new File(photoUri.getPath()));
        // sanity check
        if (mediaUri != null) {
          Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          attachIntent.setDataAndType(mediaUri, "image/*");
          String mime = "image/*";
          attachIntent.putExtra("mimeType", mime);
          // Targets receive both read and write grants on the media URI.
          attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Two events are logged, one with the photo path and one without it.
          Analytics.trackEvent(getActivityTypeForAnalytics(), "Set picture as", photoPath);
          Analytics.trackEvent(getActivityTypeForAnalytics(), "Set picture as");
          try {
            startActivity(chooser);
          }
          catch (ActivityNotFoundException ex) {
            if (DialogHelper.hasFallbackDialog()) {
              DialogHelper.showFallbackDialog(this);
            }
            else {
              try {
                if (!"".equals(photoPath)) {
                  try {
                    // Set before the write so the wallpaper-changed broadcast it triggers shows
                    // the success toast.
                    wallpaperPending = true;
                    try (InputStream in = getResources().getAssets().open(photoPath)) {
                      WallpaperManager wpm = WallpaperManager.getInstance(this);
                      wpm.setStream(in);
                    }
                    Analytics.trackEvent(getActivityTypeForAnalytics(), "Set as wallpaper", photoPath);
                    Analytics.trackEvent(getActivityTypeForAnalytics(), "Set as wallpaper");
                  }
                  catch (IOException ex1) {
                    wallpaperPending = false;
                    Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              }
              catch (NullPointerException ex2) {}
            }
          }
        }
      }
    }
  }

  /**
   * From Gingerbread on, or when the helper forces it, the chooser path is used. Older releases
   * write the asset directly through WallpaperManager.
   */
  private void setAsWallpaper(int position) {
    if (wallpaperAllowed) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DialogHelper.forceSetAsChooser()) {
        setPhotoAs(position);
      }
      else {
        String photoPath = photoPath(position);
        if (!"".equals(photoPath)) {
          try {
            wallpaperPending = true;
            try (InputStream in = getResources().getAssets().open(photoPath)) {
              WallpaperManager wpm = WallpaperManager.getInstance(this);
              wpm.setStream(in);
            }
            Analytics.trackEvent(getActivityTypeForAnalytics(), "Set as wallpaper", photoPath);
            Analytics.trackEvent(getActivityTypeForAnalytics(), "Set as wallpaper");
          }
          catch (IOException ex) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  @Override public boolean onContextItemSelected(MenuItem item) {
    int position = pager.getCurrentItem();
    if (position != -1) {
      // Group ids match those given in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
      // is consumed without any action.
      switch (item.getGroupId()) {
        case 3:
          if (shareAllowed) {
            Intent shareChooser = createShareChooser(position);
            if (shareChooser != null) {
              startActivity(shareChooser);
            }
          }
        return true;
        case 2:
        return true;
        case 1:
          if (wallpaperAllowed) requestSetAsWallpaper();
        return true;
        default:
          return super.onContextItemSelected(item);
      }
    }
    return super.onContextItemSelected(item);
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery73075_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isParentReachable() {
    // Delegates the check to the shared static ParentNavigation with the "material" key.
    return parentChecker.isReachable(this, "material");
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override public String[] getParentClassNamesArray() {
    return getResources().getStringArray(
      R.array.activity_000_classes);
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Gallery73075_activity_title);
    // captionState and captionHelper are set before the adapter is created because getItem passes
    // both to every new page.
    captionState = captionsDefault;
    if (savedInstanceState != null) {
      captionState = savedInstanceState.getBoolean("CaptionState", true);
    }
    captionHelper = CaptionHelper.getInstance(this);
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy.
    registerReceiver(wallpaperReceiver, intentFilter);
    adapter = new PhotoPagerAdapter(getSupportFragmentManager());
    pager = findViewById(R.id.pager);
    // A 16 dp gap between pages is converted to pixels, e.g. 32 px at density 2.0.
    int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
      getResources().getDisplayMetrics());
    pager.setPageMargin(pageMargin);
    pager.setAdapter(adapter);
    pager.setOnPageChangeListener(this);
    int startPosition = -1;
    if (restoreIndex) {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        startPosition = extras.getInt("index_position", -1);
      }

      // -1 means the extra is absent, and the pager stays on page 0.
      if (startPosition != -1) {
        pager.setCurrentItem(startPosition, false);
      }
    }

    LinearLayout adLayout = findViewById(
        R.id.contentAdLayout);
    AdHelper.loadAd(
        this,
        adLayout,
        AdConfig.Placement.CONTENT);
  }

  @Override
  public void onDelayedAdLoad() {
    // Reloads the content-placement ad into the same layout used in onCreate.
    super.onDelayedAdLoad();
    LinearLayout adLayout = findViewById(
        R.id.contentAdLayout);
    AdHelper.loadAd(
        this,
        adLayout,
        AdConfig.Placement.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  @Override public void onCreateContextMenu(ContextMenu menu, View view,
      ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperAllowed) {
      // Group ids 1 and 3 are what onContextItemSelected switches on.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }
    if (shareAllowed) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null) {
      // With captionsDefault false, as set here, the caption toggle item is removed from the menu.
      if (!captionsDefault) {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperAllowed) {
        menu.removeItem(R.id.set_as_wallpaper);
      }

    }
    if (shareAllowed) {
      // The share item is added in code under R.id.share and always shown as a toolbar action.
      MenuItem shareButton = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareButton != null) {
        shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareButton.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        Intent shareChooser = createShareChooser(pager.getCurrentItem());
        // The chooser is null when the copy failed.
        if (shareChooser != null) {
          startActivity(shareChooser);
        }
      return true;
      case R.id.set_as_wallpaper:
        requestSetAsWallpaper();
      return true;
      case R.id.captions:
        // Only the current page animates. Other live pages update instantly through their weak
        // references, and pages built later read captionState in getItem.
        captionState = !captionState;
        int currentPosition = pager.getCurrentItem();
        updateFragment(currentPosition, captionState, true);
        for (int i = 0; i < adapter.getCount(); ++i) {
          PhotoViewerFragment fragment = (PhotoViewerFragment)
            (adapter.fragmentRefs.get(i) != null ? adapter.fragmentRefs.get(i).get() : null);
          if (i != currentPosition) {
            if (fragment != null) {
              fragment.setCaptionVisible(captionState, false);
            }
          }
        }
      return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public final void onPageScrollStateChanged(int state) {
  }

  @Override public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // During a drag both visible pages, the current one and the next, get the current caption
    // state.
    updateFragment(position, captionState, false);
    updateFragment(position + 1, captionState, false);
  }

  @Override public final void onPageSelected(int position) {
    pager.activeView = null;
    updateFragment(position, captionState, false);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

}
