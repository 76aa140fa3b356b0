/*
 * Shows a grid of photo thumbnails bundled as app assets, opens the full content screen on tap,
 * and offers "set as wallpaper" and "share" from a long-press context menu. onCreate sizes square
 * thumbnails to fill the display width and wires PhotoAdapter, whose holders send taps to
 * openPhoto and build menus whose item id is the adapter position. A wallpaper choice first passes
 * a storage-permission check, storing the position in pendingPosition so the permission callback
 * can resume it. setAsWallpaper then copies the asset to public storage, registers it in
 * MediaStore and offers an ATTACH_DATA chooser, or falls back to WallpaperManager. The
 * wallpaperPending flag is shared with a WALLPAPER_CHANGED receiver that is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.mivorio.dev518376.app530739;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery73075 extends MivorioActivity
  implements ItemClickListener
{
  /**
   * Computed once when the class loads. It gates the wallpaper menu entry, the early return in
   * setAsWallpaper and, with shareEnabled, whether holders attach a context menu at all.
   */
  private static boolean wallpaperSupported = !IntentFactory.isWallpaperDisabled();

  private static boolean shareEnabled = true;
  /**
   * Shared by every instance and used only by isParentReachable.
   */
  private static MivorioActivity.ParentNavigation helper = new MivorioActivity.ParentNavigation();
  PhotoAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * Set to 2 before the rationale dialog and passed as that request's code, so
   * onRequestPermissionsResult recognises the reply through the same value 2.
   */
  int permissionRequestCode;
  /**
   * Keeps the long-pressed adapter position while a permission request is open, because the result
   * callback gets no position of its own.
   */
  private int pendingPosition;
  /**
   * -1 marks the theme as not yet resolved, so onCreate resolves it only once per instance.
   */
  int themeResId = -1;
  private int lastIndex = -1;
  /**
   * Raised just before WallpaperManager.setStream and lowered on an IOException or by
   * WallpaperReceiver after its toast, so only a change started here produces the success message.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

  /**
   * Both are derived in onCreate from the display size. They stay 0 until then.
   */
  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * 1 selects a grid with spacing decoration. 0 or any other value selects a plain vertical list.
   */
  private int layoutMode = 1;

  private Uri exportPhoto(int position, boolean isWallpaper)
  {
    Uri assetUri;
    File destFile = null;
    Uri fileUri;
    String filePath = getPhotoPath(position);
    if (!"".equals(filePath)) {
      assetUri = Uri.parse(filePath);
      if (assetUri != null) {
        String assetName = assetUri.getLastPathSegment();
        // Takes everything from the last dot onward, so "beach.png" gives ".png".
        String extension = assetName.substring(assetName.lastIndexOf("."));
        if (isWallpaper) {
          if ((assetName != null) && (!"".equals(assetName))) {
            extension = assetName.substring(assetName.lastIndexOf("."));
            assetName = "wallpaper";
          } else {
            assetName = "wallpaper";
            extension = ".jpg";
          }
        } else if ((assetName == null) || ("".equals(assetName))) {
          assetName = "image";
          extension = ".jpg";
        }
        // Before FROYO, getExternalStoragePublicDirectory does not exist, so the same path is
        // built by hand from the external storage root.
        String folderPath = (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Barcelona Wallpapers") : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Barcelona Wallpapers")).getAbsolutePath();
        if (!new File(folderPath).exists()) {
          new File(folderPath).mkdirs();
        }
        String destPath = null;
        if (folderPath != null) {
          destPath = uniqueFilePath(folderPath, assetName, extension);
        }
        fileUri = null;
        if (destPath != null) {
          fileUri = Uri.parse(destPath);
          if (fileUri != null) {
            destFile = new File(fileUri.getPath());
          }
        }
        if (destFile != null)
          try {
            // AssetManager.openFd works only on assets stored uncompressed in the package.
            // Otherwise it throws an IOException, which goes to the catch below.
            copyStream(getResources().getAssets().openFd(filePath), destFile);
            // Asks the media scanner to index the new file so gallery apps and MediaStore can see
            // it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
          } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so no app is offered it.
            destFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        return fileUri;
      }
    }
    return null;
  }

  /**
   * Resolves a file to a MediaStore content Uri. It first looks for a row whose _data column
   * equals the absolute path and builds the Uri from that row's _id. If there is no row but the
   * file exists, it inserts a row holding only the path. Otherwise it returns null. The cursor is
   * closed on every branch.
   */
  private static Uri findMediaUri(Context context, File file)
  {
    Uri result;
    String path = file.getAbsolutePath();
    Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { path }, null);
    if ((cur != null) && (cur.moveToFirst())) {
      int id = cur.getInt(cur.getColumnIndex("_id"));
      result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    } else if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put("_data", path);
      result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      result = null;
    }
    if (cur != null)
      cur.close();
    return result;
  }

  // Appends a counter to the name until no file of that name exists in the folder.
  private static String uniqueFilePath(String path, String prefix, String postfix) {
    String fileName = prefix + postfix;
    int c = 0;
    // With prefix "wallpaper" and postfix ".jpg", the names tried are wallpaper.jpg,
    // wallpaper1.jpg, wallpaper2.jpg and so on.
    while (new File(path, fileName).exists()) {
      c++;
      fileName = prefix + c + postfix;
    }
    return "file://" + path + File.separator + fileName;
  }

  /**
   * Streams the asset into the file in 8 KB chunks until read returns -1. Closing the destination
   * in finally flushes the BufferedOutputStream's last bytes, which would be lost without it.
   * Failures are logged and rethrown so exportPhoto can delete the partial file.
   */
  private static void copyStream(AssetFileDescriptor afdSrc, File dstFile) throws IOException {
    InputStream source = null;
    OutputStream destination = null;
    try {
      byte[] buf = new byte[8192];
      source = new BufferedInputStream(afdSrc.createInputStream());
      destination = new BufferedOutputStream(new FileOutputStream(dstFile));

      while (true) {
        int len = source.read(buf);
        if (len == -1) {
          break;
        }
        destination.write(buf, 0, len);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      throw e;
    }
    finally {
      try {
        if (source != null)
          source.close();
        if (destination != null)
          destination.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Indexes the full-size file array by the same adapter position that PhotoAdapter uses for
   * thumbnails, so both arrays are expected to list photos in the same order. An empty entry gives
   * "", which every caller treats as "no photo". A position past the array's end throws
   * ArrayIndexOutOfBoundsException.
   */
  private String getPhotoPath(int position)
  {
    String[] photoPaths = getResources().getStringArray(R.array.Gallery73075_photo_files);
    return !"".equals(photoPaths[position]) ? "Gallery73075/gallery_0/" + photoPaths[position] : "";
  }

  private void setAsWallpaper(int position)
  {
    if (!wallpaperSupported) {
      return;
    }
    // From GINGERBREAD on, or when DialogHelper forces it, the photo is exported and handed to
    // another app. Older devices take the direct WallpaperManager branch further down.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (DialogHelper.forceSetAsChooser()))
    {
      String filePath = getPhotoPath(position);
      if (!"".equals(filePath)) {
        // wallpaperSupported is necessarily true here because of the early return, so the copy is
        // always named "wallpaper" plus the asset's extension.
        Uri imageUri = exportPhoto(position, wallpaperSupported);
        Uri mediaUri = findMediaUri(this, new File(imageUri.getPath()));
        if (mediaUri != null) {
          Intent setAs = new Intent("android.intent.action.ATTACH_DATA");
          setAs.setDataAndType(mediaUri, "image/*");
          setAs.putExtra("mimeType", "image/*");
          // Both grants let the chosen app open the media URI.
          setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // One event carries the file path and one doesn't, so both a per-photo count and a total
          // exist.
          Analytics.trackEvent("Photo", "Set picture as", filePath);
          Analytics.trackEvent("Photo", "Set picture as");
          try {
            startActivity(chooser);
          } catch (ActivityNotFoundException e) {
            // No app accepts ATTACH_DATA. The screen shows DialogHelper's fallback dialog if one
            // exists, otherwise it writes the wallpaper itself.
            if (DialogHelper.hasFallbackDialog()) {
              DialogHelper.showFallbackDialog(this);
            }
            else {
              try
              {
                if (!"".equals(filePath)) {
                  // The flag is set before setStream because the WALLPAPER_CHANGED broadcast it
                  // triggers may arrive before the next line runs.
                  this.wallpaperPending = true;
                  try (InputStream stream = getResources().getAssets().open(filePath)) {
                    WallpaperManager.getInstance(this).setStream(stream);
                  }
                  Analytics.trackEvent("Photo", "Set as wallpaper", filePath);
                  Analytics.trackEvent("Photo", "Set as wallpaper");
                }
              } catch (IOException e1) {
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              } catch (NullPointerException e2) {
              }
            }
          }
        }
      }
    }
    else
    {
      // The pre-GINGERBREAD branch neither exports nor uses MediaStore. It streams the asset
      // straight into WallpaperManager.
      String filePath = getPhotoPath(position);
      if (!"".equals(filePath))
        try {
          this.wallpaperPending = true;
          try (InputStream stream = getResources().getAssets().open(filePath)) {
            WallpaperManager.getInstance(this).setStream(stream);
          }
          Analytics.trackEvent("Photo", "Set as wallpaper", filePath);
          Analytics.trackEvent("Photo", "Set as wallpaper");
        } catch (IOException e) {
          this.wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
  }

  @Override
  public final void openPhoto(int photoId)
  {
    // The content screen class is loaded by name through reflection, and the tapped position
    // travels as the "index_position" extra.
    String namespace = "com.mivorio.dev518376.app530739";
    String itemClassName = "Gallery73075_Content";
    try
    {
      Class<?> clazz = Class.forName(namespace + "." + itemClassName);
      Intent launchIntent = new Intent(this, clazz);
      // An existing content screen above this one is reused instead of being stacked. If the
      // class cannot be loaded, the tap does nothing.
      launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      launchIntent.putExtra("index_position", photoId);
      Navigator.launch(this, launchIntent);
    } catch (ClassNotFoundException e) {
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery73075_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray() {
    // Candidate parent screens come from a string array resource rather than from code.
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    // Delegates to the shared ParentNavigation helper with the "material" key.
    return helper.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    // A menu item's id is the adapter position from ThumbnailHolder.onCreateContextMenu; a holder
    // no longer bound gives NO_POSITION, so the base class handles it.
    if (itemId == RecyclerView.NO_POSITION) {
      return super.onContextItemSelected(item);
    }
    // Group ids match those added in ThumbnailHolder.onCreateContextMenu: 1 is wallpaper and 3 is
    // share. Group 2 is consumed without any action.
    switch (item.getGroupId())
    {
    case 1:
      if (wallpaperSupported)
      {
        this.permissionRequestCode = 2;
        this.pendingPosition = itemId;
        // When the permission is already granted, the wallpaper is set at once. Otherwise the
        // request's result resumes the work in onRequestPermissionsResult, using pendingPosition.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
        {
          if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
          {
            String message = getString(R.string.file_save_permission_request);
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
            {
              @Override
              public final void onClick(DialogInterface dialog, int which) {
                // Permission is requested only on confirmation.
                if (which == DialogInterface.BUTTON_POSITIVE)
                  ActivityCompat.requestPermissions(Gallery73075.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery73075.this.permissionRequestCode);
              }
            };
            // Cancel shares the OK listener, but because its button is not BUTTON_POSITIVE it only
            // dismisses the dialog.
            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
          } else {
            // The literal 2 equals permissionRequestCode as set above, so both request paths reach
            // the same branch of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
          }
        }
        else
        {
          setAsWallpaper(this.pendingPosition);
        }
      }
      break;
    case 2:
      break;
    case 3:
      if (shareEnabled) {
        Intent shareIntent;
        if (shareEnabled) {
          // The asset is shared through the app's FileAssetProvider authority followed by the
          // asset path, for example ".../FileAssetProvider/Gallery73075/gallery_0/beach.jpg". A
          // photo with an empty entry opens no chooser.
          Intent intent = new Intent("android.intent.action.SEND");
          intent.setType("image/jpeg");
          String filePath = getPhotoPath(itemId);
          if (!"".equals(filePath))
            intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev518376.app530739.provider.FileAssetProvider/" + filePath));
          else {
            intent = null;
          }
          if (intent != null)
            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
          else
            shareIntent = null;
        }
        else {
          shareIntent = null;
        }
        if (shareIntent != null)
          startActivity(shareIntent);
      }
      break;
    default:
      return super.onContextItemSelected(item);
    }
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    IntentFilter wallpaperIntentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    // This registration is paired with unregisterReceiver in onDestroy. Removing either side leaks
    // the receiver or makes unregistering fail.
    registerReceiver(this.wallpaperReceiver, wallpaperIntentFilter);

    if (this.themeResId == -1)
      this.themeResId = ThemeResolver.resolveThemeId(this);
    setToolbarTitle(R.string.Gallery73075_activity_title);

    this.recyclerView = findViewById(R.id.recycler);
    if (this.recyclerView != null) {
      Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // This picks a square cell about a third of the shorter side, then rounds the column count
      // up so whole cells fill the width. On 1080x1920 it gives min(360, 640)=360, 3 columns and
      // 360 px. On 1920x1080 it starts at 360, 1920/360=5 is below 5.33 so 6 columns, and
      // 1920/6=320 px.
      this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      this.columnCount = (display.getWidth() / this.thumbnailSize);
      if (this.columnCount < (double) display.getWidth() / (double) this.thumbnailSize) this.columnCount += 1;
      this.thumbnailSize = (display.getWidth() / this.columnCount);
      // Item changes never resize the RecyclerView itself, so it can skip re-measuring on adapter
      // updates.
      this.recyclerView.setHasFixedSize(true);
      switch (this.layoutMode) {
      case 0:
        this.layoutManager = new LinearLayoutManager(this);
        break;
      case 1:
        this.layoutManager = new GridLayoutManager(this, this.columnCount);
        break;
      default:
        this.layoutManager = new LinearLayoutManager(this);
      }
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.adapter = new PhotoAdapter(this, this.thumbnailSize, this);
      // Only the grid layout gets a 4.0 spacing decoration.
      if (this.layoutMode == 1)
        this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
      this.recyclerView.setAdapter(this.adapter);
    }
    // onDelayedAdLoad repeats this same load for the same layout and placement.
    AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // This runs after super.onDestroy and matches the registration in onCreate. It releases the
    // receiver, which holds a reference to this activity.
    unregisterReceiver(this.wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Only code 2, the storage request, is handled here. Other codes are passed to the base class.
    if (requestCode != 2)
    {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    else
    {
      // An empty result means the request was interrupted.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
      {
        setAsWallpaper(this.pendingPosition);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  /**
   * Every WALLPAPER_CHANGED broadcast reaches this receiver, but it shows a toast only while
   * wallpaperPending is set and then clears it, so each request gives at most one toast. The
   * chooser path never sets the flag, so a wallpaper applied by another app produces no toast.
   */
  final class WallpaperReceiver extends BroadcastReceiver {
    private WallpaperReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (Gallery73075.this.wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery73075.this.wallpaperPending = false;
      }
    }
  }

  /**
   * Item count and thumbnail paths come from the thumbnail file array, one item per entry. The
   * same positions are later used with the full-size array in the activity.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter
  {
    String[] fileNames;

    Resources resources;
    /**
     * The shared CaptionHelper instance supplies drawables by asset path.
     */
    private CaptionHelper imageCache = null;

    int fileNamesResId = R.array.Gallery73075_photo_index_files;

    private int thumbnailSize;
    private final LayoutInflater inflater;
    private ItemClickListener itemClickListener;

    public PhotoAdapter(Context context, int photoSize, ItemClickListener listener)
    {
      this.inflater = LayoutInflater.from(context);
      this.imageCache = CaptionHelper.getInstance(context);
      this.resources = context.getResources();
      this.fileNames = this.resources.getStringArray(this.fileNamesResId);
      this.thumbnailSize = photoSize;
      this.itemClickListener = listener;
    }

    @Override
    public final int getItemCount()
    {
      return this.fileNames.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder image, int position) {
      ThumbnailHolder holder = (ThumbnailHolder)image;
      if ((holder != null) && (holder.thumbnail != null)) {
        String filePath = "Gallery73075/gallery_0/" + this.fileNames[position];
        ImageLoadRequest loadRequest = new ImageLoadRequest(holder.thumbnail, filePath);
        holder.thumbnail.setTag(filePath);
        BitmapDrawable bitmap = this.imageCache.getDrawable(filePath, loadRequest);
        if (bitmap != null) {
          holder.thumbnail.setImageDrawable(bitmap);
          holder.thumbnail.setTag(null);
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the view to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailHolder(view, this.thumbnailSize, this.itemClickListener);
    }

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener, View.OnCreateContextMenuListener
    {
      ImageView thumbnail = null;
      private ItemClickListener listener;

      /**
       * Every thumbnail gets square layout params of the computed size. The context menu listener
       * is attached only when at least one menu entry can appear, so a long press does nothing
       * when both features are off.
       */
      public ThumbnailHolder(View imageView, int thumbnailSize, ItemClickListener clickListener)
      {
        super(imageView);
        this.listener = clickListener;
        itemView.setOnClickListener(this);
        if ((Gallery73075.wallpaperSupported) || (Gallery73075.shareEnabled)) {
          itemView.setOnCreateContextMenuListener(this);
        }
        this.thumbnail = itemView.findViewById(R.id.thumbnail);
        if (this.thumbnail != null)
          this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
      }

      /**
       * getAdapterPosition gives NO_POSITION (-1) for a holder no longer bound, and that value is
       * passed on to openPhoto unchanged.
       */
      @Override
      public final void onClick(View view)
      {
        if (this.listener != null) {
          int position = getAdapterPosition();
          this.listener.openPhoto(position);
        }
      }

      /**
       * Each entry's item id is the adapter position and its group id selects the action.
       * onContextItemSelected reads both.
       */
      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (Gallery73075.wallpaperSupported)
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        if (Gallery73075.shareEnabled)
          menu.add(3, position, 0, R.string.photo_context_menu_share);
      }
    }
  }
}
