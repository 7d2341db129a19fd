/*
 * Holds a fixed product catalogue as four public static string arrays that other code reads
 * directly, with no methods. The fields are never reassigned or modified here. However, they are
 * neither final nor copied, so any caller can replace or edit entries for every other reader. All
 * four arrays fill positions 0 through 9, so index i in each array can be read together as one
 * entry's link, image, title and price.
 */
package com.dorvedor.ringshow.jdalliance_library.jdShopping;

public class ShoppingUrl {
    /**
     * Affiliate click-through links, one for each of positions 0 to 9, followed by empty strings
     * that pad the array well past the other arrays' length of ten. A loop bounded by
     * Arry_URL.length that also indexes the other arrays would throw
     * ArrayIndexOutOfBoundsException at index 10. A caller has to stop at the shorter length or
     * skip empty entries. Each real link ends with a "\n" character, and parts of its query string
     * are percent-encoded (for example "%3D" for "="). Callers that open or compare these links
     * get the string exactly as written.
     */
    public static String[] Arry_URL = {
            "https://union-click.jd.com/jdc?e=0&p=AyIHZRNfHQUbBlEfXyUCEg5SH1sTMlZYDUUEJVtXQhQQRQtaV1MJBAcKWUcYB0UHC0RCRAEFHE1WVBgFSR5NXE0JE0sYQXpHC1UbUhIGEgFCSw57XEcLVSsgF2lpVA9TO3B2ZAYCH0V3ChBDXUMdGQ58BFQbUgkDEhtWGUoVAxkCXRBYEDISB1AZWhMBFQdRK1sUAxMDVhlZFwEiN1Uea0NsEgZUGloUAhUDVitbFQYRD1wcXhAGIgdRG1wSBBYBUh5fEQMiAGXN17XWmrSDjfvCuaM3ZRprJTIiB2UY&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLVRtSEgYSAUJLDntcRwtV\n",
            "https://union-click.jd.com/jdc?e=0&p=AyIHZRNfHQUbBlEfXyUCEg5SH1kUMlZYDUUEJVtXQhQQRQtaV1MJBAcKWUcYB0UHC0RCRAEFHE1WVBgFSR5NXE0JE0sYQXpHC1UbUhIGEAZCSw57XEcLVSsZcAdTGTxZIXZ8QgIlBVoUZ1QdE3MrGQ58BFQbUgkDEhtWGUoVAxkCXRBYEDISB1AZWhMBFQdRK1sUAxMDVhlZFwEiN1Uea0NsEgZUGloUAhUDVitbFQYRD1wcXhAGIgdRG1wSBBYBUh5cHAAiAGXN17XWmrSDjfvCuaM3ZRprJTIiB2UY&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLVRtSEgYQBkJLDntcRwtV\n"
            , "https://union-click.jd.com/jdc?e=0&p=AyIHZRtaEQISAl0SXhQyEgNWHV0SAyJDCkMFSjJLQhBaUAscSkIBR0RJHUlSSkkFSRxUVxZPRVJaRkFKSwlQWkxYW10LVlZqUlkbXxYEFABUDAtAbExSWRtrdmpaQVITXWlnbAASZD9xX3RiNBgPQw4eaVYaWxweEwdJGFkEAhMMUBNQFgciB1UeWRQEEQBVH2sVAxMGURhZFwARN2UbXiVUfAdUGloUAxIBVBxrFQIWBF0SXBAHFjdVH1sSBRQDUxxeEwIRN1IrjZmixo%2Fmzc211am2ZStaJTIiN1UrWA%3D%3D&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLVR9YEwQVBkJLDntcRwtV\n"
            ,
            "https://union-click.jd.com/jdc?e=0&p=AyIHZRtaEQISAl0SXhQyEgNQGFMWBCJDCkMFSjJLQhBaUAscSkIBR0RJHUlSSkkFSRxUVxZPRVJaRkFKSwlQWkxYW10LVlZqUlkbXxABGgRTDAtAbExSWRtrfGlgfVRALA9nYQQeaBJ%2BWEthXHglZQ4eaVYaWxweEwdJGFkEAhMMUBNQFgciB1UeWRQEEQBVH2sVAxMGURhZFwARN2UbXiVUfAdUGloUAxIBVBxrFQIWBF0SXBAHFjdVH1sSBRQDUxxeEwEaN1IrjZmixo%2Fmzc211am2ZStaJTIiN1UrWA%3D%3D&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLVR9eFgoRAUJLDntcRwtV\n"
            , "https://union-click.jd.com/jdc?e=0&p=AyIHZRprEAIRAlUcXyVGTV8LRGtMR1dGXgVFTUdGW0pHRE5XDVULR0VTUlFTS1wDQUQNVwdeA0tdHEEFWA9tVx4CVRheFQUWEAVONUtXHgdlXCVWUFcEMn4%2BThhvZlxaLnZjVltcTVcZbBEGVRJHFAIOBFcKWxQJFw9eGF4lAhICVxpdFgUSA2UbWhQDFgRXGVkWMiIHUCsNewITBlQaUhIFFQBlG1sRARoOUh5eETISA1UcXBMGFABQHV4cMhU3g5f7wYqh0cO7jK6zIjdUK2slMhI3Vg%3D%3D&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLUBtYEAIVA0JLDntcRwtV\n",
            "https://union-click.jd.com/jdc?e=0&p=AyIHZRprEAIRAlUcXSVGTV8LRGtMR1dGXgVFTUdGW0pHRE5XDVULR0VTUlFTS1wDQUQNVwdeA0tdHEEFWA9tVx4CVRheFQUUEAVONUtXHgdlcB1KYhNxLBI%2BdRh1VFNnD1NKWRkiTVcZbBEGVRJHFAIOBFcKWxQJFw9eGF4lAhICVxpdFgUSA2UbWhQDFgRXGVkWMiIHUCsNewITBlQaUhIFFQBlG1sRARoOUh5eETISA1UcXBMGFABQHVwSMhU3g5f7wYqh0cO7jK6zIjdUK2slMhI3Vg%3D%3D&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLUBtYEAIVAUJLDntcRwtV\n",
            "https://union-click.jd.com/jdc?e=0&p=AyIHZRprEQEQAFUYWSVGTV8LRGtMR1dGXgVFTUdGW0pHRE5XDVULR0VTUlFTS1wDQUQNVwdeA0tdHEEFWA9tVx4DVhlcFQEQEAVONUtXHgdlbB90VkdlIEE5UF5yUygZCUt%2Bb1slTVcZbBEGVRJHFAIOBFcKWxQJFw9eGF4lAhICVxpdFgUSA2UbWhQDFgRXGVkWMiIHUCsNewITBlQaUhIFFQBlG1sRARoOUh5eETISA1UcXBMGFABQHVISMhU3g5f7wYqh0cO7jK6zIjdUK2slMhI3Vg%3D%3D&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLURhZEgIRBUJLDntcRwtV\n",
            "https://union-click.jd.com/jdc?e=0&p=AyIHZRprEQEQAFUeUyVGTV8LRGtMR1dGXgVFTUdGW0pHRE5XDVULR0VTUlFTS1wDQUQNVwdeA0tdHEEFWA9tVx4DVhlcFQcaEAVONUtXHgdlbz9%2BWBFDTwU4UFJNAFxyD1EKeVERe1cZbBEGVRJHFAIOBFcKWxQJFw9eGF4lAhICVxpdFgUSA2UbWhQDFgRXGVkWMiIHUCsNewITBlQaUhIFFQBlG1sRARoOUh5eETISA1UcXBMGFABQEloSMhU3g5f7wYqh0cO7jK6zIjdUK2slMhI3Vg%3D%3D&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLURhZEgIXD0JLDntcRwtV\n",
            "https://union-click.jd.com/jdc?e=0&p=AyIHZRtbFwcRAVceUx0yEQ5UE1sVMlZYDUUEJVtXQhQQRQtaV1MJBAcKWUcYB0UHC0RCRAEFHE1WVBgFSR5NXE0JE0sYQXpHC1YSWh0CEhAFTjVLVx4HZX0sVwcTbldlOVBgG2Bce1xUfXF9M2tXGWwRBlUSRxQCDgRXClsUCRcPXhheJQISAlcaXRYFEgNlG1oUAxYEVxlZFjIiB1ArGXteQkQXBwBAV1c3VRtfFgobAFAeXyUCFgdSHF0RBBUCXBhdJQUi0dm7j52xxJH1zOCkMiIGZStrJQIiBA%3D%3D&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLVhJaHQISEAVONUtXHgc%3D\n",
            "https://union-click.jd.com/jdc?e=0&p=AyIHZRtbFwcRAVceUx0yFgNdElgTMlZYDUUEJVtXQhQQRQtaV1MJBAcKWUcYB0UHC0RCRAEFHE1WVBgFSR5NXE0JE0sYQXpHC1EfUxwBFBAFTjVLVx4HZWMSQ0tGWBFrOXEFYlsAGStiS1ZBT3tXGWwRBlUSRxQCDgRXClsUCRcPXhheJQISAlcaXRYFEgNlG1oUAxYEVxlZFjIiB1ArGXteQkQXBwBAV1c3VRtfFgobAFAeXyUCFgdSHF0RBBUCXB5dJQUi0dm7j52xxJH1zOCkMiIGZStrJQIiBA%3D%3D&t=W1dCFBBFC1pXUwkEBwpZRxgHRQcLREJEAQUcTVZUGAVJHk1cTQkTSxhBekcLUR9THAEUEAVONUtXHgc%3D\n",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
    };
    /**
     * Absolute HTTPS image addresses for positions 0 to 9. Some point at full-size images under
     * "/n0/", and others point at a 546x546 variant under "/n1/s546x546_". Callers therefore
     * cannot assume one image size for every entry. The trailing comma after the last element is
     * legal in a Java array initializer and adds no extra element, so the length stays ten.
     */
    public static String[] Arry_ImgURL = {
            "https://img14.360buyimg.com/n0/jfs/t12967/202/768836937/133249/723cdf42/5a13838cN42952260.jpg",
            "https://img14.360buyimg.com/n0/jfs/t10489/67/2518607957/117596/3f77f42a/59f831e1N4f46778c.jpg",
            "https://img14.360buyimg.com/n1/s546x546_jfs/t1888/289/1578655869/347757/ed95a9ae/56696889Nd262dcbe.jpg",
            "https://img14.360buyimg.com/n0/jfs/t2209/293/1671872964/348833/cd02994/56696a72N3a1b7929.jpg",
            "https://img14.360buyimg.com/n0/jfs/t5245/85/541444366/246164/cc93f0ca/59019e52Na999dc88.jpg",
            "https://img14.360buyimg.com/n0/jfs/t5452/175/539768110/225950/a5f9ebb2/5901b4deN58827270.jpg",
            "https://img14.360buyimg.com/n0/jfs/t10801/22/211325564/207157/5adf3acf/59c90bb9N06ca88dd.jpg",
            "https://img14.360buyimg.com/n0/jfs/t9706/141/218818383/205360/df58e328/59c90bd3N9c534622.jpg",
            "https://img14.360buyimg.com/n1/s546x546_jfs/t2671/258/1608205281/339616/60d88576/5743d648N1bb19d56.jpg",
            "https://img14.360buyimg.com/n1/s546x546_jfs/t2890/117/1588068602/388160/936e0d3e/5743cde0N0b0c5918.jpg",
    };
    /**
     * Display titles for positions 0 to 9, written in Chinese. Positions 4 and 5 carry identical
     * text, as do their prices, while their links and images differ. A title alone therefore does
     * not identify an entry, and lookups should go by index.
     */
    public static String[] Arry_title = {
            "麦富迪Myfoodie宠物狗粮藻趣儿成犬粮牛肉味7.5kg",
            "麦富迪Myfoodie宠物狗粮藻趣儿幼犬粮牛肉味7.5kg",
            "皇家 (royal canin) 狗粮 CC优选成犬粮 3KG",
            "皇家 (royal canin) 狗粮 A3优选幼犬粮 3KG",
            "巴士宠物肉多多狗粮全犬种成犬通用泰迪雪纳瑞布拉多金毛阿拉斯加中型犬鲜肉犬粮500g",
            "巴士宠物肉多多狗粮全犬种成犬通用泰迪雪纳瑞布拉多金毛阿拉斯加中型犬鲜肉犬粮500g",
            "巴士宠物肉多多狗粮全犬种成犬通用泰迪雪纳瑞布拉多金毛阿拉斯加小型犬鲜肉犬粮2.5kg",
            "巴士宠物肉多多狗粮全犬种成犬通用泰迪雪纳瑞布拉多金毛阿拉斯加中型犬鲜肉犬粮2.5kg",
            "宝路 宠物成犬狗粮 泰迪贵宾中小型犬通用 牛肉味4kg",
            "宝路 宠物成犬狗粮 全犬种通用 均衡营养配方10kg",
    };
    /**
     * Prices are kept as text with two decimal places, so they can be shown as written without
     * formatting. Arithmetic needs parsing first: Double.parseDouble("82.80") gives 82.8, which
     * loses the trailing zero when printed back. BigDecimal keeps the scale, so new
     * BigDecimal("82.80") still prints as 82.80.
     */
    public static String[] Arry_price = {
        "105.00",
        "106.00",
        "70.00",
        "76.00",
        "18.00",
        "18.00",
        "82.80",
        "82.80",
        "99.90",
        "179.00"};
}
