package com.draritro.securityhttp.net.entry;

import java.io.File;

/**
 * 上传文件包装类
 */

public class UpFileInfo {
    /**
     * 表单名称
     */
    public String name = "name";

    /**
     * 文件名
     */
    public String filename = "filename";

    /**
     * 上传的file
     */
    public File file;

    /**
     * 上传字节数据
     */
    public byte[] buffer;
}
