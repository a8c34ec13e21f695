/*
 * Decodes a GIF from a stream or byte array on its own thread. Each frame is rendered to a
 * full-size bitmap, appended to a FrameData list, and reported to the listener. run picks the
 * input; decodeStream reads the header and global color table, then readContents walks the blocks.
 * Graphic control extensions set the next frame's delay, disposal and transparency, and each image
 * descriptor goes through readFrame, decodeLzw and renderFrame. resetFrame copies per-frame fields
 * into the last* fields that the next frame's disposal reads. Callers may read frames through
 * getFrame or nextFrame while decoding still runs.
 */
package atom.huiyou.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 
 * gif解析器
 * 
 */
public class GifDecoder extends Thread {

    /**
     * Called on the decoding thread without a null check, so it must be set.
     */
    private GifDecodeListener listener = null;
    
    /**
     * 时间和图片
     */
    private FrameData firstFrame;
    
    /**
     * Logical screen size from the header; every rendered frame bitmap has this size.
     */
    public int width;
    public int height;
    
    /**
     * 当前帧时间和图片
     */
    private FrameData currentFrame = null;
    /**
     * Stays false until nextFrame's first call, which returns the head instead of advancing.
     */
    private boolean iterating = false;
    
    private InputStream inputStream;
    /**
     * Set only by the byte-array constructor, and dropped once it is wrapped in a stream.
     */
    private byte[] rawData = null;        
    /**
     * Holds STATUS_DECODING while reading; any other value stops the reading loops through
     * hasError.
     */
    private int status;
    /**
     * Frames decoded so far. It is incremented before rendering, so renderFrame sees the current
     * frame counted.
     */
    private int frameCount;    
    private boolean hasGlobalColorTable;    
    private int pixelAspect;   
    
    /**
     * 文件头信息
     */
    private int bgIndex;
    /**
     * Becomes 0 once a frame without a local table has a transparent index equal to bgIndex.
     * lastBgColor keeps the previous frame's value for disposal 2.
     */
    private int bgColor;
    private int lastBgColor;    
    private int globalColorTableSize;
    private int[] globalColorTable;
    private int[] localColorTable;
    /**
     * Points at the local or global table of the frame being decoded.
     */
    private int[] activeColorTable;
    private int lastColorTableSize;
    
    /**
     * 开始数据
     */
    private boolean hasLocalColorTable;
    private int transparentIndex;
    private int lastImageLeft;
    private int lastImageTop;
    private int lastImageWidth;
    private int lastImageHeight;
    private int imageLeft;
    private int imageTop;
    private int imageWidth;
    private int imageHeight;
    /**
     * A value of 0 means no graphic control extension preceded that frame. readGraphicControl maps
     * an explicit 0 to 1.
     */
    private int disposalMethod = 0;
    private int lastDisposalMethod = 0;
    private int delay = 0;
    private boolean interlaced;
    /**
     * The last rendered frame, used as the base for disposal methods 1 and 2.
     */
    private Bitmap previousImage;
    private Bitmap currentImage;
    private boolean hasTransparency = false;
    /**
     * Stored from the NETSCAPE2.0 extension.
     */
    private int loopCount = 1;
    /**
     * Holds one data sub-block; its one-byte length caps it at 255 bytes.
     */
    private byte[] blockBuffer = new byte[256];
    private int blockSize = 0;
       
    /**
     * LZW 解析数据
     */    
    private byte[] indexPixels;
    /**
     * LZW dictionary: entry c is the string of prefix[c] followed by byte suffix[c]. pixelStack
     * holds a decoded string in reverse. All three are allocated once and reused across frames.
     */
    private short[] prefix;
    private byte[] suffix;
    private byte[] pixelStack;
    
        
   
    /**
     * 由输入流构造解码器
     * @param is
     * @param listener 图片解码监听
     */
    public GifDecoder(InputStream is, GifDecodeListener listener){
        // The stream is read on the decoding thread and closed when decodeStream finishes.
        inputStream = is;
        this.listener = listener;
    }
    
    /**
     * 由字节数组构造解码器
     * @param data
     * @param listener 图片解码监听
     */
    public GifDecoder(byte[] data, GifDecodeListener listener) {
         // The array is wrapped in a stream only when run starts.
         rawData = data;
         this.listener = listener;
    }
    
    /**
     * 读出颜色表内容
     * 
     * @param ncolors
     *            表长度
     * @return 返回int格式色表
     */
    private int[] readColorTable(int ncolors) {
        // A single read must deliver all 3 bytes per color; a short read flags a format error and
        // returns null. Entries are opaque ARGB, so bytes 255, 0, 0 give 0xFFFF0000.
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            n = inputStream.read(c);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
        } else {
            // Slots past ncolors stay 0, which renderFrame treats as transparent.
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = (c[j++] & 0xff);
                int g = (c[j++] & 0xff);
                int b = (c[j++] & 0xff);
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }

    /**
     * 重新构建帧图片
     */
    private void renderFrame() {
        // Builds a width×height ARGB canvas. It first lays down the base left by the previous
        // frame's disposal, then maps this frame's index pixels through activeColorTable. The
        // array starts as zeros, so with lastDisposalMethod 0 the frame is drawn on a transparent
        // canvas.
        int[] dest = new int[width * height];
        int n;
        if (lastDisposalMethod > 0) { // 保留前帧图片
            if (lastDisposalMethod == 3) { // 恢复的桢与先前第n-1桢一样
                // frameCount already includes the current frame. For the 4th frame, n is 2 and
                // getFrame(1), the frame before the previous one, is restored. For the 2nd frame
                // no such frame exists and the canvas stays blank.
                n = frameCount - 2;
                if (n > 0) {
                    previousImage = getFrame(n - 1);
                } else {
                    previousImage = null;
                }
            }
            if (previousImage != null) {
                previousImage.getPixels(dest, 0, width, 0, 0, width, height);
                if (lastDisposalMethod == 2) { // 恢复到背景颜色
                    // Clears the previous frame's rectangle to its background color, or to
                    // transparent when this frame has transparency.
                    int c = 0;
                    if (!hasTransparency) { // 背景颜色
                        c = lastBgColor;
                    }
                    for (int i = 0; i < lastImageHeight; i++) {
                        int row = lastImageTop + i;
                        if (row >= height) {
                            break;
                        }
                        // Clips at the row end: with width 100, left 90 and width 20 on row 5, the
                        // range is 590 to 600 instead of 610.
                        int n1 = row * width + lastImageLeft;
                        int n2 = n1 + lastImageWidth;
                        if (n2 > (row + 1) * width) {
                            n2 = (row + 1) * width;
                        }
                        for (int k = n1; k < n2; k++) {
                            dest[k] = c;
                        }
                    }
                }
            }
        }

        // 代码从桢中取数解码
        int pass = 1;
        int inc = 8;
        int iline = 0;
        // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. With 10 rows the order is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
        for (int i = 0; i < imageHeight; i++) {
            int line = i;
            if (interlaced) {
                if (iline >= imageHeight) {
                    pass++;
                    switch (pass) {
                    case 2:
                        iline = 4;
                        break;
                    case 3:
                        iline = 2;
                        inc = 4;
                        break;
                    case 4:
                        iline = 1;
                        inc = 2;
                        break;
                    default:
                        break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += imageTop;
            // Rows below the canvas are skipped. sx is computed from i, so skipping does not shift
            // later rows.
            if (line < height) {
                int k = line * width;
                int dx = k + imageLeft; // 开始填数据
                int dlim = dx + imageWidth; // 数据到线末端
                if ((k + width) < dlim) { // 超出问题
                    dlim = k + width; // 切割
                }
                int sx = i * imageWidth; // 读数据的源地址
                while (dx < dlim) {
                    // 填数据点
                    int index = ((int) indexPixels[sx++]) & 0xff;
                    int c = activeColorTable[index];
                    // Zero marks the transparent entry zeroed by readFrame or an unfilled table
                    // slot, and such pixels keep the base underneath. Real colors always carry
                    // alpha 0xFF, so they are never zero.
                    if (c != 0) {
                        dest[dx] = c;
                    }
                    dx++;
                }
            }
        }
        // A new bitmap is created from the array, so frames in the list do not share pixels.
        currentImage = Bitmap.createBitmap(dest, width, height,
                Bitmap.Config.ARGB_4444);
    }

    /**
     * 解析gif图片流
     * 
     * @return 解析返回类型
     * @see #STATUS_OK
     * @see #STATUS_FORMAT_ERROR
     * @see #STATUS_OPEN_ERROR
     */
    private int decodeFromBytes() {
        // Dropping rawData once it is wrapped leaves the stream as the only reference to the
        // array.
        inputStream = new ByteArrayInputStream(rawData);
        rawData = null;
        return decodeStream();
    }    

    /**
     * 文件流解析
     * @return 解析返回类型
     * @see #STATUS_OK
     * @see #STATUS_FORMAT_ERROR
     * @see #STATUS_OPEN_ERROR
     */
    private int decodeStream() {
        // Order matters here. resetState clears status and the list, the header must parse before
        // any block is read, and the stream is closed once the header has been attempted.
        resetState();

        if (inputStream != null) { // 文件流解析
            readHeader();           
            if (!hasError()) {
                readContents();
                if (hasError() || frameCount < 0) {
                    status = STATUS_FORMAT_ERROR;
                    // Frame index STATUS_FRAME_ISNOT_READY (-1) tells the listener that decoding
                    // ended, and result says whether it failed. A stream ending without the
                    // trailer arrives here with a format error even after frames were delivered.
                    listener.onFrameDecoded(false, STATUS_FRAME_ISNOT_READY);
                    
                } else {
                    status = STATUS_OK;
                    listener.onFrameDecoded(true, STATUS_FRAME_ISNOT_READY);
                    
                }
                
            }
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            status = STATUS_OPEN_ERROR;

            // 无数据可解析，通知监听器失败
            listener.onFrameDecoded(false, STATUS_FRAME_ISNOT_READY);
        }
        return status;
    }    

    /**
     * 解码LZW（Lempel-Ziv-Welch）编码的图片数据
     * 
     */
    private void decodeLzw() {
        // Turns the frame's LZW data into one palette index per pixel in indexPixels. Codes are
        // packed least significant bit first across sub-blocks, and bytes are shifted into datum 8
        // bits at a time until a whole code is available. Each decoded string is pushed on
        // pixelStack in reverse, then popped one pixel per outer iteration.
        int nullCode = -1;
        int npix = imageWidth * imageHeight;
        int available;
        int clearCode;
        int codeMask;
        int codeSize;
        int endOfInformationCode;
        int inCode;
        int oldCode;
        int bits;
        int code;
        int count;
        int i;
        int datum;
        int dataSize;
        int first;
        int top;
        int pixelIndex;
        int blockPointer = 0;

        if ((indexPixels == null) || (indexPixels.length < npix)) {
            indexPixels = new byte[npix]; // 新建数据点
        }
        if (prefix == null) {
            prefix = new short[MAX_STACK_SIZE];
        }
        if (suffix == null) {
            suffix = new byte[MAX_STACK_SIZE];
        }
        if (pixelStack == null) {
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }

        dataSize = readByte(); // LZW编码的压缩数据的大小
        // Codes are at most 12 bits, matching MAX_STACK_SIZE 4096, so a minimum code size of 12 or
        // more is rejected, as is -1 at end of stream.
        if (dataSize < 0 || dataSize >= 12) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        // With dataSize 2: clear code 4, end code 5, first free entry 6, and codes start at 3 bits
        // with mask 7.
        clearCode = 1 << dataSize;
        endOfInformationCode = clearCode + 1;
        available = clearCode + 2;
        oldCode = nullCode;
        codeSize = dataSize + 1;
        codeMask = (1 << codeSize) - 1;
        // Codes below clearCode stand for themselves as single pixels.
        for (code = 0; code < clearCode; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }

        datum = bits = count = first = top = pixelIndex = 0; // 初始化read-loop

        for (i = 0; i < npix;) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) { // 读入新的数据块
                        count = readBlock();
                        // When data runs out the loop stops, and the remaining pixels are
                        // zero-filled below.
                        if (count <= 0) {
                            break;
                        }
                        blockPointer = 0;
                    }
                    datum += (((int) blockBuffer[blockPointer]) & 0xff) << bits;
                    bits += 8;
                    blockPointer++;
                    count--;
                    continue;
                }

                // 获取一个代码
                code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;

                // A code beyond the next free entry cannot be valid, so it ends decoding just as
                // the end code does.
                if ((code > available) || (code == endOfInformationCode)) {
                    break;
                }
                // A clear resets the code width and dictionary size, and the next code is read as
                // a literal.
                if (code == clearCode) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clearCode + 2;
                    oldCode = nullCode;
                    continue;
                }
                // The first code after a clear is a single pixel and adds no entry.
                if (oldCode == nullCode) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                inCode = code;
                // A code not yet in the dictionary means the previous string plus its own first
                // pixel. That pixel is pushed and decoding continues from oldCode.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                // Walks the prefix chain, pushing suffixes, until a root code remains; that root
                // is the string's first pixel.
                while (code > clearCode) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = ((int) suffix[code]) & 0xff;

                // 字典已满则停止
                if (available >= MAX_STACK_SIZE) {
                    break;
                }
                pixelStack[top++] = (byte) first;

                // LZW编码方式：是一个增字典压缩
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                // Code width grows when the next free code needs another bit. At width 3,
                // available reaching 8 gives width 4 and mask 7 + 8 = 15.
                if (((available & codeMask) == 0)
                        && (available < MAX_STACK_SIZE)) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            top--;
            indexPixels[pixelIndex++] = pixelStack[top];
            i++;
            if (i < npix) {
                continue;
            } else {
                break;
            }
        }
        for (i = pixelIndex; i < npix; i++) {
            indexPixels[i] = 0; // cleartrailing pixels
        }
    }

    /**
     * 有错误返回true
     * 
     * @return any error returned <code>true</code>时
     */
    private boolean hasError() {
        // Also true after STATUS_OK, so loops stop once status leaves DECODING for any reason.
        return status != STATUS_DECODING;
    }

    /**
     * 重置解析状态
     * 
     */
    private void resetState() {
        status = STATUS_DECODING;
        frameCount = 0;
        firstFrame = null;
        globalColorTable = null;
        localColorTable = null;
    }

    /**
     * 从流中读一个字节.
     * 
     * @return 返回字节
     */
    private int readByte() {
        // End of stream returns -1 without marking an error, and callers check for negative values
        // where it matters. An IOException flags a format error and returns 0.
        int n = 0;
        try {
            n = inputStream.read();
        } catch (Exception e) {
            status = STATUS_FORMAT_ERROR;
        }
        return n;
    }

    /**
     * Reads a length byte, then loops until that many bytes fill blockBuffer, because a read may
     * return fewer. It returns the count read, which is 0 for the zero-length terminator and at
     * end of stream, where blockSize is -1.
     */
    private int readBlock() {
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count = 0;
                while (n < blockSize) {
                    count = inputStream.read(blockBuffer, n, blockSize - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (n < blockSize) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }

    /**
     * 读取GIF文件中的图片序列
     * 
     */
    private void readContents() {
        // read GIF file content blocks
        boolean done = false;
        while (!(done || hasError())) {
            // 0x21 starts an extension whose label follows, and 0x2C starts an image descriptor
            // for readFrame. Any other byte, including -1 at end of stream, is a format error that
            // ends the loop.
            int code = readByte();
            switch (code) {
            case 0x21: // extension
                code = readByte();
                switch (code) {
                case 0xf9: // graphics control extension
                    readGraphicControl();
                    break;
                case 0xff: // application extension
                    // The first sub-block of an application extension holds the 11-character
                    // identifier compared below.
                    readBlock();
                    String app = "";
                    for (int i = 0; i < 11; i++) {
                        app = app + (char) blockBuffer[i];
                    }
                    if (app.equals("NETSCAPE2.0")) {
                        readNetscapeExt();
                    } else {
                        skipBlocks(); // 跳过其它扩展
                    }
                    break;
                default:
                    skipBlocks();
                }
                break;
            case 0x2c:
                readFrame();
                break;
            case 0x3b:
                done = true;
                // 读到END OF FILE
                break;
            // Stray zero bytes between blocks are ignored.
            case 0x00:
                break;

            default:
                status = STATUS_FORMAT_ERROR;
                break;
            }
        }
    }

    /**
     * 读取图形控制扩展
     * 
     */
    private void readGraphicControl() {
        // Skips the block size byte.
        readByte();
        int packed = readByte();
        // Disposal is in bits 2 to 4 of the packed byte. Mapping 0 to 1 makes an unspecified
        // method keep the previous frame as the base.
        disposalMethod = (packed & 0x1c) >> 2;
        if (disposalMethod == 0) {
            disposalMethod = 1;
        }
        hasTransparency = (packed & 1) != 0;
        // A stored 5 gives 50 ms.
        delay = readShort() * 10; /* 延长delay: 10 毫秒刻度 */
        transparentIndex = readByte();
        // A negative index can only come from end of stream.
        if (transparentIndex < 0) {
            status = STATUS_FORMAT_ERROR;
        }

        // Consumes the block terminator.
        readByte();
    }

    /**
     * 判断头文件并读入
     * 
     */
    private void readHeader() {
        // Reads the six-byte signature and version; only the GIF prefix is checked, so both
        // versions pass.
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR; // GIF89a or ...87a
            return;
        }
        readLogicalScreen();
        if (hasGlobalColorTable && !hasError()) {
            globalColorTable = readColorTable(globalColorTableSize);
            // An out-of-range background index leaves bgColor unchanged.
            if (globalColorTable != null && bgIndex >= 0
                    && bgIndex < globalColorTable.length) {
                bgColor = globalColorTable[bgIndex];
            }
        }
    }

    /**
     * 读取图片帧
     * 
     */
    private void readFrame() {
        // Handles one image descriptor in order: rectangle and flags, an optional local color
        // table, LZW data, rendering, then appending the frame.
        int save = 0;

        imageLeft = readShort(); // (sub)image
        imageTop = readShort(); // position &
        imageWidth = readShort(); // dimensions
        imageHeight = readShort();
        // readShort yields -1 at end of stream, which this catches. The long product keeps
        // width×height within int for indexPixels.
        if (imageLeft < 0 || imageTop < 0 || imageWidth < 0 || imageHeight < 0
                || (long) imageWidth * imageHeight > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        int packed = readByte();
        hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table
                                                    // flag
        interlaced = (packed & 0x40) != 0; // 2 - interlace flag
        // interlace 3 - sort flag
        // 4-5 - reserved

        lastColorTableSize = 2 << (packed & 7); // 6-8 - local color table

        // The local table size is 2 << the low three bits, so 0 gives 2 entries and 7 gives 256.
        if (hasLocalColorTable) { // read table
            localColorTable = readColorTable(lastColorTableSize);
            activeColorTable = localColorTable;
        } else {
            activeColorTable = globalColorTable;
            // When the background index is also the transparent one, the background becomes
            // transparent for later disposal-2 clears.
            if (bgIndex == transparentIndex) {
                bgColor = 0;
            }
        }

        if (activeColorTable == null) {
            status = STATUS_FORMAT_ERROR; // no color table
        }

        // The transparent entry is zeroed only while this frame is decoded and rendered, then
        // restored below, because later frames reuse the global table.
        if (hasTransparency && !hasError()) {
            save = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0; // set transparent
                                                    // color if specified
        }

        if (!hasError()) {
            decodeLzw(); // 解压数据点
            skipBlocks(); // 跳了数据块

            if (!hasError()) {
                // Counting before renderFrame matters, because disposal 3 derives the frame to
                // restore from frameCount.
                frameCount++;

                currentImage = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_4444);

                renderFrame();
                // Walks to the tail on each append, so appending costs time linear in frames
                // decoded. The first frame also becomes the playback cursor.
                if (firstFrame != null) {
                    FrameData fd = firstFrame;
                    while (fd.next != null) {
                        fd = fd.next;
                    }
                    fd.next = new FrameData(currentImage, delay);
                } else {
                    firstFrame = new FrameData(currentImage, delay);
                    currentFrame = firstFrame;
                }
                if (hasTransparency) {
                    activeColorTable[transparentIndex] = save;
                }

                // Must run after rendering, so the next frame sees this one in the last* fields.
                resetFrame();
                // Frame numbers passed to the listener start at 1.
                listener.onFrameDecoded(true, frameCount);
            }
        }
    }

    /**
     * readLogicalScreenDescriptor
     * 
     */
    private void readLogicalScreen() {
        // logical screen size
        width = readShort();
        height = readShort();
        // A non-positive size, or one whose pixel count overflows int, is a format error.
        if (width <= 0 || height <= 0
                || (long) width * height > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
        }
        // packed fields
        int packed = readByte();
        // The global table size is 2 << the low three bits, so 7 gives 256 entries.
        hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table
                                                    // flag
        // 2-4 : color resolution
        // 5 : gct sort flag
        globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size

        bgIndex = readByte(); // background color index
        pixelAspect = readByte(); // pixel aspect ratio
    }

    /**
     * NETSCAPE 2.0扩展读
     * 
     */
    private void readNetscapeExt() {
        // Reads sub-blocks until the terminator. One starting with 1 carries a 16-bit
        // little-endian loop count, so bytes 1, 3, 0 give 3.
        do {
            readBlock();
            if (blockBuffer[0] == 1) {
                // loop count sub-block
                int b1 = ((int) blockBuffer[1]) & 0xff;
                int b2 = ((int) blockBuffer[2]) & 0xff;
                loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * 读一个short数字.
     * 
     * @return 返回一个short数字
     */
    private int readShort() {
        // read 16-bit value, LSB first
        return readByte() | (readByte() << 8);
    }

    /**
     * 保存当前帧信息，重置帧状态以便下次解析
     * 
     */
    private void resetFrame() {
        // Keeps this frame's disposal, rectangle, image and background for the next render. It
        // then clears the graphic control values, so a frame without its own extension gets
        // disposal 0, no transparency and zero delay. Dropping the local table makes the next
        // frame use the global one unless it brings its own.
        lastDisposalMethod = disposalMethod;
        lastImageLeft = imageLeft;
        lastImageTop = imageTop;
        lastImageWidth = imageWidth;
        lastImageHeight = imageHeight;
        previousImage = currentImage;
        lastBgColor = bgColor;
        disposalMethod = 0;
        hasTransparency = false;
        delay = 0;
        localColorTable = null;
    }

    /**
     * 跳过数据块，直到长度为0的块
     * 
     */
    private void skipBlocks() {
        // Stops at the zero-length terminator, at end of stream, or on error.
        do {
            readBlock();
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * 获取第n帧图片
     * 
     * @return 图片，无此帧时返回null
     */
    public Bitmap getFrame(int n) {
        // n is zero-based, and the list is walked from the head on every call.
        FrameData tempImage = getFrameNode(n);
        if(tempImage == null){
            return null;
        }
        return tempImage.image;
    }
    
    /**
     * 释放gif图片
     */
    public void clear(){
       // Unlinks each node and drops its bitmap, so afterwards every getFrame returns null.
       FrameData fd = firstFrame;
       while( fd != null){
           fd.image = null;
           firstFrame = firstFrame.next;
           fd = firstFrame;
       }
       if(inputStream != null){
           try {
               inputStream.close();
        } catch (Exception e) {
        }
           inputStream = null;
       }
       rawData = null;
    }

    /**
     * 获取gif 帧数
     * 
     * @return <code>int</code> 个数
     */
    public int getFrameCount() {
        // Counts frames decoded so far, and grows while the thread runs.
        return frameCount;
    }

    /**
     * 获取第n帧
     * 
     * @return 帧数据，无此帧时返回null
     */
    public FrameData getFrameNode(int n) {
        int index = 0;

        FrameData im = firstFrame;
        while (im != null) {
            if (index == n) {
                return im;
            }
            im = im.next;
            index++;
        }
        return null;
    }

    /**
     * 获取第一帧图片
     * 
     * @return 第一帧图片
     */
    public Bitmap getFirstImage() {
        return getFrame(0);
    }

    /**
     * 获取下一帧
     * 
     */
    public FrameData nextFrame() {
        FrameData frame;
        // The first call returns the head without moving currentFrame, which readFrame already set
        // to the head, and later calls advance. Before any frame exists it returns null.
        if (!iterating || currentFrame == null) {
            iterating = true;
            frame = firstFrame;
        } else {

            // While decoding, playback waits at the newest frame instead of wrapping. Once
            // decoding has ended, it loops back to the first frame after the last.
            if (status == STATUS_DECODING) {
                if (currentFrame.next != null) {
                    currentFrame = currentFrame.next;
                }
            } else {
                currentFrame = currentFrame.next;
                if (currentFrame == null) {
                    currentFrame = firstFrame;
                }
            }
            frame = currentFrame;
        }
        return frame;
    }

    /**
     * run
     * 
     */
    @Override
    public void run() {

        // Runs after Thread.start. A decoder built from bytes has no stream yet, so it takes the
        // second branch.
        if (inputStream != null) {
            decodeStream();
        } else if (rawData != null) {
            decodeFromBytes();
        }
    }

    /** 解析中 */
    private static final int STATUS_DECODING = 0x00;

    // File read status: No errors.
    public static final int STATUS_OK = -1;

    /** 解析错误 */
    public static final int STATUS_FORMAT_ERROR = 0x01;

    /** 打不开文件 */
    public static final int STATUS_OPEN_ERROR = 0x02;

    /** 帧未产生*/
    public static final int STATUS_FRAME_ISNOT_READY = -1;

    // LZW(Lempel-Ziv-Welch) 字典最大容量
    protected static final int MAX_STACK_SIZE = 4096;

}
