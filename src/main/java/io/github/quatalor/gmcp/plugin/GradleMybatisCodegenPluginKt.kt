@file:JvmName("GradleMybatisCodegenPluginKt")

package io.github.quatalor.gmcp.plugin

import org.gradle.api.plugins.ExtensionContainer

inline fun <reified T : Any> ExtensionContainer.create(
    name: String,
    vararg constructionArguments: Any
): T = create(name, T::class.java, *constructionArguments)
