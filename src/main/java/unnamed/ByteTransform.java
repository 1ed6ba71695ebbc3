package unnamed;

public interface ByteTransform {
    byte[] transform2(byte[] source);   // byte[] 转换为 byte[]
}
