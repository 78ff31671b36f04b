/*
 * Shows a person's name above a square QR image of their contact card text. newInstance writes
 * both values into the arguments under the keys "name" and "vCard", and onCreateView reads them
 * back by the same keys. For that reason the dialog must be created through newInstance, since
 * requireArguments throws when no arguments were set.
 */
package com.landario.workplace.view.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.landario.workplace.R;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows a person's contact card (AppUtils.buildVCard) as a QR code, for another phone to scan and
 * save. The name and the card travel in the arguments, so a dialog that the system recreates has
 * them too.
 */
public class QrCodeDialog extends DialogFragment {

    public static QrCodeDialog newInstance(CommunityUserModel user) {
        QrCodeDialog dialog = new QrCodeDialog();
        Bundle args = new Bundle();
        args.putString("name", user.getFullname());
        args.putString("vCard", AppUtils.buildVCard(user));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_qr_code, container, false);
        ((TextView) view.findViewById(R.id.qrCodeNameTv)).setText(requireArguments().getString("name"));
        // The same pixel size is passed as both width and height, so the QR bitmap is square.
        int size = AppUtils.dpToPx(getContext(), 240);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The name and card may hold non-ASCII letters, so the encoder is told to write the text
        // as UTF-8 bytes instead of its default character set.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Bitmap qrCode = new BarcodeEncoder().encodeBitmap(requireArguments().getString("vCard"), BarcodeFormat.QR_CODE, size, size, hints);
            ((ImageView) view.findViewById(R.id.qrCodeIv)).setImageBitmap(qrCode);
        } catch (WriterException e) {
            // An encoding failure, such as card text too long for a QR code, leaves the image view
            // empty while the name still shows.
            e.printStackTrace();
        }
        return view;
    }
}
