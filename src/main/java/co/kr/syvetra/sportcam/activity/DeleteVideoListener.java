/*
 * Video button of the delete-last-file dialog: it dismisses the dialog first, then asks the
 * RemoteController singleton to delete the last video file.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

import co.kr.syvetra.sportcam.device.RemoteController;

class DeleteVideoListener implements DialogInterface.OnClickListener {
    final DeleteLastFileListener parent;

    DeleteVideoListener(DeleteLastFileListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        RemoteController.getInstance().deleteLastVideoFile();
    }
}
