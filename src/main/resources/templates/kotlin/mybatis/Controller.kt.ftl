<#include "../mybatisplus/Controller.kt.ftl">
