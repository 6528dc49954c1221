package me.friwi.jcefmaven;

public class CefNativeBundle {

    /**
     * Empty private constructor
     */
    private CefNativeBundle(){

    }

    /**
     * <p>Returns the platform string of this build</p>
     *
     * <p>Example: windows-amd64</p>
     *
     * @return Platform String
     */
    public static String getPlatformString(){
        // Fixed value: this bundle only ever reports the Windows amd64 platform.
        return "windows-amd64";
    }

    /**
     * <p>Returns the release tag string of the JCEF release containing the CEF and Chromium version.</p>
     *
     * @return Release Tag String
     */
    public static String getReleaseTagString(){
        // The tag joins the JCEF commit with the bundled CEF and Chromium versions.
        return "jcef-37f25dc+cef-116.0.19+gc6a20bc+chromium-116.0.5845.141";
    }
}
