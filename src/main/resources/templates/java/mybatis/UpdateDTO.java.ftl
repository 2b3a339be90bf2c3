<#include "../mybatisplus/UpdateDTO.java.ftl">
