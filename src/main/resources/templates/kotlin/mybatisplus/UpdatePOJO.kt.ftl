<#assign kind = "UpdateDTO"><#include "AddPOJO.kt.ftl">
