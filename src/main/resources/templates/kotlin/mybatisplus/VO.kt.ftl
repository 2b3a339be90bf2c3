<#assign kind = "VO"><#include "Entity.kt.ftl">
