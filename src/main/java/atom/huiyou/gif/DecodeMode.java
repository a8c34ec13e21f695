/*
 * Three GIF decoding modes, each tagged with a distinct integer value.
 */
package atom.huiyou.gif;

public enum DecodeMode {
    WAIT_FINISH(0x0),
    SYNC_DECODER(0x1),
    COVER(0x2);

    final int value;

    DecodeMode(int i) {
        value = i;
    }
}
