package c.b.d.b;

/**
 * Stand-in for the ad SDK: the error of a failed load or show.
 */
public class m {

    final String code;
    final String desc;

    public m(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    // the error code
    public String a() {
        return code;
    }

    // the full message
    public String c() {
        return "code: " + code + ", desc: " + desc;
    }
}
