package ui.album;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the user why a picked media item can't be used: a title (may be null) and a message with an OK button.
 */
public class AlbumDialogFragment extends DialogFragment {

    public static AlbumDialogFragment newInstance(String title, String message) {
        AlbumDialogFragment fragment = new AlbumDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null);
        String title = requireArguments().getString("title");
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
