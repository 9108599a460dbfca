/*
 * Shows a single-choice dialog of ezan sounds and plays each entry through one shared MediaPlayer
 * as it is tapped. When save is pressed, the checked entry goes to the registered listener. Save,
 * cancel, cancelling the dialog and dismiss() all release the player, and a released MediaPlayer
 * cannot be played again. dismiss() does nothing until show() has created the dialog, and the
 * listener has to be set before save is pressed to receive the choice.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvEzan;
import com.fendanix.android.namazvakitleri.reminders.EzanSounds;

import java.io.IOException;

/**
 * Picker for Ezan sounds
 */

public class EzanSoundPicker {

    private final Context context;
    private final EzanListAdapter adapter;
    private final MediaPlayer player;

    private OnEzanSelectedListener listener;

    private AlertDialog dialog;


    public EzanSoundPicker(Context context) {
        this.context = context;
        adapter = new EzanListAdapter(context);
        player = new MediaPlayer();
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The titles come from the same adapter whose rows are installed below, so the tapped
        // index `which` names the same NvEzan in both; -1 starts with no row checked.
        builder.setSingleChoiceItems(adapter.getTitles(), -1, (dialog, which) -> {
            Uri uri = EzanSounds.resolveUri(adapter.getItem(which).getUri());
            try {
                playUri(uri);
            } catch (IOException e) {
                CrashLogger.logException(e);
            }
        });

        builder.setPositiveButton(R.string.save, (dialog, which) -> {
            dialog.dismiss();

            AlertDialog alertDialog = (AlertDialog) dialog;
            // The checked position is read from the dialog's own list. It stays -1 if the user
            // saves without tapping a row, and then the listener is not called.
            int checkedItemPos = alertDialog.getListView().getCheckedItemPosition();

            if (listener != null && checkedItemPos > -1) {
                final NvEzan ezan = adapter.getItem(checkedItemPos);
                listener.onEzanSelected(ezan);
            }

            player.release();
        });

        builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
            dialogInterface.dismiss();

            player.release();
        });

        builder.setOnCancelListener(dialogInterface -> player.release());

        dialog = builder.create();

        // The list's adapter is replaced after create(), so the rows are drawn by EzanListAdapter
        // while tap and checked positions still line up with the titles given to the builder.
        dialog.getListView().setAdapter(adapter);

        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            player.release();
        }
    }

    private void playUri(Uri uri) throws IOException {
        // reset() lets a new tap replace a sound that is already playing. prepare() loads
        // synchronously, and an IOException from the uri goes back to the tap handler, which logs
        // it.
        player.reset();
        player.setDataSource(context, uri);
        player.prepare();
        player.start();
    }

    public EzanSoundPicker setOnEzanSelectedListener(OnEzanSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnEzanSelectedListener {
        void onEzanSelected(NvEzan ezan);
    }
}
