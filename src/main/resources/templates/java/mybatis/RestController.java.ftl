<#include "../mybatisplus/RestController.java.ftl">
