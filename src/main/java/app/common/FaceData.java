package app.common;

import com.galnovo.flipmatch.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The emoji panel's faces: each name (as typed into a message, e.g. "[smile]") with its picture. */
public final class FaceData {
    private static final Map<String, Integer> faceResIds = new LinkedHashMap<>();

    static {
        faceResIds.put("[smile]", R.drawable.face_smile);
        faceResIds.put("[laugh]", R.drawable.face_laugh);
        faceResIds.put("[wink]", R.drawable.face_wink);
        faceResIds.put("[love]", R.drawable.face_love);
        faceResIds.put("[cool]", R.drawable.face_cool);
        faceResIds.put("[kiss]", R.drawable.face_kiss);
        faceResIds.put("[shy]", R.drawable.face_shy);
        faceResIds.put("[surprise]", R.drawable.face_surprise);
        faceResIds.put("[cry]", R.drawable.face_cry);
        faceResIds.put("[angry]", R.drawable.face_angry);
        faceResIds.put("[sleepy]", R.drawable.face_sleepy);
        faceResIds.put("[think]", R.drawable.face_think);
        faceResIds.put("[tongue]", R.drawable.face_tongue);
        faceResIds.put("[sad]", R.drawable.face_sad);
        faceResIds.put("[grin]", R.drawable.face_grin);
        faceResIds.put("[heart]", R.drawable.face_heart);
        faceResIds.put("[rose]", R.drawable.face_rose);
        faceResIds.put("[like]", R.drawable.face_like);
        faceResIds.put("[clap]", R.drawable.face_clap);
        faceResIds.put("[ok]", R.drawable.face_ok);
    }

    /** The face names in panel order (the panel pads this list to whole pages). */
    public static final List<String> faces = new ArrayList<>(faceResIds.keySet());

    private FaceData() {
    }

    /** The picture of a face name; 0 for a name that is no face. */
    public static int getFaceResId(String name) {
        Integer id = faceResIds.get(name);
        return id == null ? 0 : id;
    }
}
