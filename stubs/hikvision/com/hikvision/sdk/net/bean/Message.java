// Stand-in for a class of Hikvision's VMS (video platform) SDK that is missing from the
// decompiled sources: one Message of the media gateway's recording-query reply for a cascaded
// (NCG) camera, read with simple-xml inside MagMessageNcgParams. The video device SDK is not
// rebuilt; a plain bean with the path the SDK's code reads:
// Message/Pack/File/FileInfolist/Item (an MagMessageNcgItem). Other elements are skipped.
package com.hikvision.sdk.net.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Message {

    @Element(required = false)
    private Pack Pack;

    public Pack getPack() {
        return Pack;
    }

    @Root(strict = false)
    public static class Pack {
        @Element(required = false)
        private File File;

        public File getFile() {
            return File;
        }
    }

    @Root(strict = false)
    public static class File {
        @Element(required = false)
        private FileInfolist FileInfolist;

        public FileInfolist getFileInfolist() {
            return FileInfolist;
        }
    }

    @Root(strict = false)
    public static class FileInfolist {
        @Element(required = false)
        private MagMessageNcgItem Item;

        public MagMessageNcgItem getItem() {
            return Item;
        }
    }
}
