package unnamed;

/**
 * Receives the bytes of a downloaded picture and shows them in the widget that asked for it. A
 * failed download (null) or an error (a Throwable) leaves the widget's placeholder in place.
 */
public final class ResponseHandler implements PropertySink {

    private NewsImageItem newsImage;
    private MenuItem3 menuItem;

    /**
     * The owner is not needed: the widget shows its new image on the next frame.
     */
    public ResponseHandler(GameEngine2 owner, NewsImageItem target) {
        this.newsImage = target;
    }

    public ResponseHandler(GameEngine2 owner, MenuItem3 target) {
        this.menuItem = target;
    }

    public final void setProperty(String key, Object value) {
        if (!(value instanceof byte[])) {
            return;
        }
        byte[] data = (byte[]) value;
        // A GIF with more than one frame is played by the news image through its frame source.
        if (newsImage != null && data.length > 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8') {
            GifDecoder decoder = new GifDecoder();
            ResourceLoader.readBytesInto(decoder, data);
            if (decoder.getFrameCount() > 1) {
                newsImage.setFrameSource(decoder);
                return;
            }
        }
        Object image = ResourceLoader.createImageFromBytes(data);
        if (image == null) {
            return;
        }
        if (newsImage != null) {
            newsImage.setImage(image);
        } else if (menuItem != null) {
            menuItem.setImage(image);
        }
    }
}
