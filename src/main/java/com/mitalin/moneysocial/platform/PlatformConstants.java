/*
 * Holds short lowercase string keys and a certificate in PEM text form, all as public compile-time
 * constants.
 */
package com.mitalin.moneysocial.platform;

/**
 * Contains only static final String fields. Because they are compile-time constants, their values
 * are inlined into the classes that read them, so changing one requires recompiling those callers.
 */
public class PlatformConstants {

    /**
     * 微信
     */
    public static final String WX = "wx";

    /**
     * QQ
     */
    public static final String QQ = "qq";

    /**
     * 微博
     */
    public static final String WEIBO = "weibo";


    /**
     * Uses the same short lowercase form as the three keys above, so any code that matches keys
     * with equals must use exactly this spelling.
     */
    public static final String TEL = "tel";


    /**
     * PEM encoding: the base64 of the DER certificate split into lines, each ending with a
     * newline, between BEGIN and END marker lines. This is the form an X.509
     * java.security.cert.CertificateFactory accepts. The pieces are joined by + into one
     * compile-time constant. Editing any character of the body changes the encoded bytes and
     * breaks parsing or the certificate's signature.
     */
    public static final String SERVER_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n" +
            "MIIH8DCCBtigAwIBAgIQFyA6hMstrajiT+yT8EkNwTANBgkqhkiG9w0BAQsFADB4MQswCQYDVQQG\n" +
            "EwJJTDEWMBQGA1UEChMNU3RhcnRDb20gTHRkLjEpMCcGA1UECxMgU3RhcnRDb20gQ2VydGlmaWNh\n" +
            "dGlvbiBBdXRob3JpdHkxJjAkBgNVBAMTHVN0YXJ0Q29tIENsYXNzIDEgRFYgU2VydmVyIENBMB4X\n" +
            "DTE2MTExMTA5MzAxNVoXDTE5MTExMTA5MzAxNVowLTELMAkGA1UEBhMCQ04xHjAcBgNVBAMMFXd3\n" +
            "dy55ZXNpbmdiZWlqaW5nLmNvbTCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAOvpMuOd\n" +
            "7QqiY0KHa6OVPSCYk7FvzzRCqTCwkW1OO589dp4MEbAiUFSBOT9ALDpyKvTL0WdxRKlswwZcEI19\n" +
            "rdN5R3RYknZQRY3NiW/w6sFXmKBjdE8xXrA3s9x6uKf0t4dlm6I0KZZso+eRebqhCZzEoywMlArB\n" +
            "/w3sTsSXoXcaGvKGvdXY0oclYIJ8quggoyyPlYExjqaTB6e1RdUAo+apKr4owH65CsuypipNPj7/\n" +
            "qD+QueRbkVZdstvYXTCbmSFiMrLptN+FfqJrjOxmaRvoK3pXWkrjDIWsoKEBJoE+BONYHEVF4tv5\n" +
            "LFGX7vHftz7oIONt6POAmZNiHaTokNuFUn9TlCYVdp+5UfqEnbwemuKWYXKKz3MYA7xU90b/Mvke\n" +
            "s+u6zR1f35ECv3OMDWAcIhrYED23My2QYDoZ+2FAx5KoElXW1u64pEuj9ycS3j9Li19ntPKk86TE\n" +
            "5rlpywRUVqJbmYxiV1j4gsOlLaEGAwaAjXppgTBzOKprVtjTE58/gA0U04Y+2N1GbTRxm0oS1i+b\n" +
            "rBRdll4o+dyNHN3y+jtOuK8yVAMDagNVRjFmyanDy5e7ov6uqeNwpkpzbXqA3JgWBNRydg3lFjQy\n" +
            "NkfbLi4AkBQqq7inzu2Js/V6gou/FMi5GMFCHbWgLVoIKUX5UkU6Gbfhhm6ryjMJVWzDAgMBAAGj\n" +
            "ggO/MIIDuzAOBgNVHQ8BAf8EBAMCBaAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMBMAkG\n" +
            "A1UdEwQCMAAwHQYDVR0OBBYEFEILxHQA1Sgqy929fQk7yMatI1pLMB8GA1UdIwQYMBaAFNeRTgHE\n" +
            "sL/4yGeTRJznM/qtkwyvMG8GCCsGAQUFBwEBBGMwYTAkBggrBgEFBQcwAYYYaHR0cDovL29jc3Au\n" +
            "c3RhcnRzc2wuY29tMDkGCCsGAQUFBzAChi1odHRwOi8vYWlhLnN0YXJ0c3NsLmNvbS9jZXJ0cy9z\n" +
            "Y2Euc2VydmVyMS5jcnQwOAYDVR0fBDEwLzAtoCugKYYnaHR0cDovL2NybC5zdGFydHNzbC5jb20v\n" +
            "c2NhLXNlcnZlcjEuY3JsMCAGA1UdEQQZMBeCFXd3dy55ZXNpbmdiZWlqaW5nLmNvbTAjBgNVHRIE\n" +
            "HDAahhhodHRwOi8vd3d3LnN0YXJ0c3NsLmNvbS8wUQYDVR0gBEowSDAIBgZngQwBAgEwPAYLKwYB\n" +
            "BAGBtTcBAgUwLTArBggrBgEFBQcCARYfaHR0cHM6Ly93d3cuc3RhcnRzc2wuY29tL3BvbGljeTCC\n" +
            "AfgGCisGAQQB1nkCBAIEggHoBIIB5AHiAHcANLtq1sPfnAPuqKSZ/3iRSGydXlysktAfe/0bzhnb\n" +
            "SO8AAAFYUtC1lAAABAMASDBGAiEAtcobnH6EuuEgWhTVsAO70/+O5On3DwhjBYVkco/MhZ8CIQCA\n" +
            "PyW08Ai0I9+KIS0yJrbqKHOyR5sMatTjq6pUGZfUcAB2AO5Lvbd1zmC64UJpH6vhnmajD35fsHLY\n" +
            "gwDEe4l6qP3LAAABWFLQvgoAAAQDAEcwRQIhAJi7ceFfPK0ttDX6iMFcnSTeppVSh5xjeZ8ZtCto\n" +
            "3eqJAiAJ7KiiLrrOhfpuyM1PpSGUzAVWl6AhJ+UT0xMgMdYHdgB3AKS5CZC0GFgUh7sTosxncAo8\n" +
            "NZgE+RvfuON3zQ7IDdwQAAABWFLQul4AAAQDAEgwRgIhAMYNFh0KnHpTxoEAhaAH+vzvJVJQxCjP\n" +
            "c7IDyaxguowOAiEA3R/cMUhFT4bgTWAUppxTAhU4AXwKFN3rVyCBnV5Xrf8AdgBo9pj4H2SCvjqM\n" +
            "7rkoHUz8cVFdZ5PURNEKZ6y7T0/7xAAAAVhS0LvWAAAEAwBHMEUCIQCcOp8fTX80AbKnLoj6K0eN\n" +
            "thXkMYKSSBItnwszdQBdpQIgQT8T04zoqxNActDabQYfPYhH20zHtnp5uY0hbycDeF4wDQYJKoZI\n" +
            "hvcNAQELBQADggEBAKFNgFaqSzaJ1nbK88CS4wsUBui6dmMOqb8rZLNsnBb1DpGyx8lHzzh8wT7u\n" +
            "OdnGcielGhi+vkQqcM8f9nXC95gaE1E9+HtkRtBaRmSLAp8vJH9myo5X9ILYHcjIuJXFZPSdsGZd\n" +
            "wFBoCjNmyvJ6ZKopJ++/p2w6l2Nu4mDF7NYdcU70u04gLCoPY7j/vEmiCyjzzXGAi6ixZ1rxWLOf\n" +
            "Iuxt3F2Z2Ut+xqxFpQZ76csz9QcVUuccdzkiebtwNpBd/36s8Z743XwGm929Wnw8lDGrOpMG9ofV\n" +
            "q4xcGBSr8QuOl4KA6M862ML+ONuBEjOURON+yu9j5YiYXpl7Fr00t04=\n" +
            "-----END CERTIFICATE-----";
}
