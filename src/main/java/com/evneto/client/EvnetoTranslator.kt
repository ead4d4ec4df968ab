package com.evneto.client

/**
 * This class provides the necessary consumer functions to translate content.
 */
class EvnetoTranslator (
    private val translations: Map<String, String>
){

    /**
     * This function will receive the key within the internal translations map.
     * If the key is not presented, it will return whatever was passed as default, or the key as default.
     * As we can see, the translator will use the expected key value as default if no default has been found.
     * @param key The expected key for the target translation.
     * @param default The default for the scenario of the expected translation was not found.
     */
    fun t(key: String, default: String? = null): String {
        // A translation that is present wins even when a default is given, and an empty-string
        // value is returned as is.
        if (translations.containsKey(key)) {
            return translations[key]!!
        }
        default?.let {
            return it
        }
        // With no entry and no default, the key itself is returned. For example, t("pay") gives
        // "pay".
        return key
    }
}
