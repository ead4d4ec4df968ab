package com.evneto.client

import java.io.Serializable

/**
 * Use this class to configure the behavior of the EvnetoClient.
 * With this class you will be able to configure the start page and the exit page.
 */
@Suppress("unused","MemberVisibilityCanBePrivate")
class EvnetoOptions private constructor(
    val serverUrl: String,
    val serverPublicKey: String,
    val header: EvnetoHeader?,
    val topBarTitle: String?,
    val topBarImageResourceId: Int?,
    val topBarImageUrl: String?,
    val topBarImageScale: Float?,
    val skipExitPage: Boolean,
    val theme: Theme,
    val colors: EvnetoColors?,
    val locale: String?,
    val showFooter: Boolean,
    val showMerchantLogo: Boolean,
    val showPaymentDetails: Boolean,
) : Serializable  {

    /**
     * Every field is a public var with a default, so it can be set directly or through the chained
     * setters below, and anything left unset keeps its default. As a data class the Builder also
     * gets copy(), so a configured builder can be reused as a template.
     */
    data class Builder(
        var serverUrl: String = "https://payments-ws.example",
        var serverPublicKey: String = "mp4j+M037aSEnCuS/1vr3uruFoeEOm5O1ugB+LLoUyw=",
        var header: EvnetoHeader? = null,
        var topBarTitle: String? = null,
        var topBarImageResourceId: Int? = null,
        var topBarImageUrl: String? = null,
        var topBarImageScale: Float? = null,
        var skipExitPage: Boolean = false,
        var theme: Theme = Theme.SYSTEM,
        var colors: EvnetoColors? = null,
        var locale: String? = null,
        var showFooter: Boolean = true,
        var showMerchantLogo: Boolean = true,
        var showPaymentDetails: Boolean = true
    ) {
        /**
         * Build the final EvnetoOptions.
         * @return The final EvnetoOptions.
         */
        fun build(): EvnetoOptions {
            // Passes the builder's current values into a new EvnetoOptions. Later changes to the
            // builder do not touch options already built. For EvnetoOptions to serialize, the
            // header and colors it holds must be serializable too.
            return EvnetoOptions(
                serverUrl,
                serverPublicKey,
                header,
                topBarTitle,
                topBarImageResourceId,
                topBarImageUrl,
                topBarImageScale,
                skipExitPage,
                theme,
                colors,
                locale,
                showFooter,
                showMerchantLogo,
                showPaymentDetails
            )
        }

        /**
         * If you want, you can set the colors for the SDK here.
         * @param colors The colors that will be used in the SDK.
         * @return the Builder.
         */
        fun colors(colors: EvnetoColors): Builder {
            // Each setter overwrites its field and returns this so calls can chain, and a repeated
            // call replaces the earlier value. The setters take non-null arguments, so setting a
            // field back to null needs direct property assignment.
            this.colors = colors
            return this
        }

        /**
         * Set the header for the payment page.
         *
         * @param header The header for the payment page.
         * @return the Builder.
         */
        fun header(header: EvnetoHeader): Builder {
            this.header = header
            return this
        }

        /**
         * Set the locale for the SDK.
         *
         * @param locale The locale for the SDK.
         * @return the Builder.
         */
        fun locale(locale: String): Builder {
            this.locale = locale
            return this
        }

        /**
         * Set the server public key of your choice.
         *
         * @param serverPublicKey base64 encoded public key.
         * @return the Builder.
         */
        fun serverPublicKey(serverPublicKey: String): Builder {
            // The key is stored as given and is not decoded or checked here. An invalid value only
            // fails where it is used.
            this.serverPublicKey = serverPublicKey
            return this
        }

        /**
         * Set the server URL of your choice.
         *
         * @param serverUrl The server URL of your choice.
         * @return the Builder.
         */
        fun serverUrl(serverUrl: String): Builder {
            // The URL is stored as given, with no format check at build time.
            this.serverUrl = serverUrl
            return this
        }

        /**
         * If you want to show the footer. The default is true.
         *
         * @param showFooter If you want to show the footer.
         * @return the Builder.
         */
        fun showFooter(showFooter: Boolean): Builder {
            this.showFooter = showFooter
            return this
        }

        /**
         * If you want to show the merchant logo. The default is true.
         * @param showMerchantLogo If you want to show the merchant logo.
         * @return the Builder.
         */
        fun showMerchantLogo(showMerchantLogo: Boolean): Builder {
            this.showMerchantLogo = showMerchantLogo
            return this
        }

        /**
         * If you want to show the payment details. The default is true.
         *
         * @param showPaymentDetails If you want to show the payment details.
         * @return the Builder.
         */
        fun showPaymentDetails(showPaymentDetails: Boolean): Builder {
            this.showPaymentDetails = showPaymentDetails
            return this
        }

        /**
         * If you want to skip the exit page. The default is false.
         *
         * @param skipExitPage If you want to skip the exit page.
         * @return the Builder.
         */
        fun skipExitPage(skipExitPage: Boolean): Builder {
            this.skipExitPage = skipExitPage
            return this
        }

        /**
         * Choose the theme that you want to use. The default is SYSTEM.
         *
         * @param theme The theme that you want to use.
         * @return the Builder.
         */
        fun theme(theme: Theme): Builder {
            this.theme = theme
            return this
        }

        /**
         * This is the image of the top bar in the payment page.
         *
         * @param resId The resource id of the image.
         * @return the Builder.
         */
        fun topBarImageResourceId(resId: Int): Builder {
            // The resource id and topBarImageUrl are independent, and build() keeps both if both
            // are set.
            this.topBarImageResourceId = resId
            return this
        }

        /**
         * The scale of the image in the top bar in the payment page.
         *
         * @param scale The scale of the image.
         * @return the Builder.
         */
        fun topBarImageScale(scale: Float): Builder {
            // No range check is made on the scale. Zero or negative values pass through unchanged.
            this.topBarImageScale = scale
            return this
        }

        /**
         * The URL of the image that you want to show in the top bar in the payment page.
         *
         * @param topBarImageUrl The url of the image.
         * @return the Builder.
         */
        fun topBarImageUrl(topBarImageUrl: String): Builder {
            this.topBarImageUrl = topBarImageUrl
            return this
        }

        /**
         * The title of the top bar in the payment page.
         *
         * @param topBarTitle The title of the top bar in the payment page.
         * @return the Builder.
         */
        fun topBarTitle(topBarTitle: String): Builder {
            this.topBarTitle = topBarTitle
            return this
        }
    }

    /**
     * Enum constants serialize by name, so renaming one breaks reading options serialized before
     * the rename.
     */
    enum class Theme {
        DARK, LIGHT, SYSTEM
    }
}
