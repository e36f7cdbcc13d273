package drawable;

import com.galnovo.flipmatch.R;

/** Raw resource ids, aliasing R. */
public final class RawIds {
    public static final int incoming_call = R.raw.incoming_call;
    public static final int outgoing_call = R.raw.outgoing_call;
}
