package encoder;

/** Options for an encode; MARGIN is the quiet zone in modules. */
public enum HintKey {
  MARGIN
}
