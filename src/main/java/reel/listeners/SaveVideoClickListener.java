/*
 * Saves the reel's downloaded video into shared media storage under the Movies folder, in a
 * subfolder named after the app. It reads the file from the fragment's view model, inserts a
 * pending MediaStore video entry, copies the bytes through a writable file descriptor, then clears
 * the pending flag and shows a toast. Any IOException is rethrown unchecked through sneakyThrow.
 */
package reel.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.jalsadex.reelsa.R;
import com.jalsadex.reelsa.screens.reeldetail.view.ReelDetailFragment;
import com.jalsadex.reelsa.singleton.MyApp;

import viewmodel.ReelViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveVideoClickListener implements View.OnClickListener {
   public final ReelDetailFragment fragment;

   @Override
   public final void onClick(View view) {
      try {
         ReelDetailFragment detailFragment = fragment;
         ReelViewModel viewModel = detailFragment.reelViewModel;
         File inputFile = viewModel.reelData.getValue().getFile();
         String videoPath;
         // A missing file leaves both path and name null, so the save block below is skipped and
         // no toast appears.
         if (inputFile != null) {
            videoPath = inputFile.getPath();
         } else {
            videoPath = null;
         }
         String fileName = inputFile != null ? inputFile.getName() : null;
         if (videoPath != null) {
            Context context = MyApp.ContextProvider.getContext();
            ContentValues contentValues = new ContentValues();
            String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", "video/mp4");
            contentValues.put("relative_path", DIRECTORY_MOVIES + "/" + context.getString(R.string.app_name) + "/");
            // While is_pending is 1, MediaStore keeps the new entry hidden from other apps until
            // the copy finishes and the flag is reset to 0.
            contentValues.put("is_pending", Integer.valueOf(1));
            Uri uriInsert = context.getContentResolver().insert(MediaStore.Video.Media.getContentUri("external_primary"), contentValues);
            // A null URI means the insert failed, so nothing is copied and no toast is shown.
            if (uriInsert != null) {
               // Copy the video file into the new media entry
               try (ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uriInsert, "w")) {
                  if (openFileDescriptor != null) {
                     try (FileOutputStream fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
                          FileInputStream fileInputStream = new FileInputStream(new File(videoPath))) {
                        // The loop copies in 8192-byte chunks; for a 20,000-byte file it reads
                        // 8192, 8192 and then 3616 bytes, and the next read returns -1, which ends
                        // the loop.
                        byte[] buffer = new byte[8192];
                        while (true) {
                           int read = fileInputStream.read(buffer);
                           if (read <= 0) {
                              break;
                           }
                           fileOutputStream.write(buffer, 0, read);
                        }
                     }
                  }
               }
               // The values are cleared so the update below changes only is_pending and does not
               // rewrite the name, type or path.
               contentValues.clear();
               contentValues.put("is_pending", Integer.valueOf(0));
               Toast.makeText(MyApp.ContextProvider.getContext(), "Video Saved Successfully", Toast.LENGTH_SHORT).show();
               context.getContentResolver().update(uriInsert, contentValues, null, null);
            }
         }
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   public SaveVideoClickListener(ReelDetailFragment reelDetailFragment) {
      this.fragment = reelDetailFragment;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original exception is thrown unchanged; at the
      // call site T is inferred as RuntimeException, so onClick needs no throws clause.
      throw (T) thrown;
   }
}
