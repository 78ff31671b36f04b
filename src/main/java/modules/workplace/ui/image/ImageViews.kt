package modules.workplace.ui.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the image at url into this view, showing placeholder while it loads and when url is
 * empty or fails.
 */
fun ImageView.loadImage(url: String?, placeholder: Int) {
    // Null and empty both skip Glide and set the placeholder directly.
    if (url.isNullOrEmpty()) {
        setImageResource(placeholder)
        return
    }
    Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(this)
}
